/*
 * Modifier element carrying a weight: it creates a UniversalWeightNode once and afterwards writes
 * a changed weight into the existing node.
 */
package expo.modules.ui

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class UniversalWeightElement(
  val weight: Float
) : ModifierNodeElement<UniversalWeightNode>() {
  override fun create(): UniversalWeightNode = UniversalWeightNode(weight)

  override fun update(node: UniversalWeightNode) {
    node.weight = weight
  }

  override fun InspectorInfo.inspectableProperties() {
    name = "universalWeight"
    properties["weight"] = weight
  }
}
