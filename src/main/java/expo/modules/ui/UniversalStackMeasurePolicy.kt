/*
 * Answers measurement and intrinsic-size queries for a stack laid out along one axis, with
 * per-child weights taken from parent data. Measurement goes straight to measureUniversalStack.
 * Each intrinsic query concerns either the main axis, where horizontalIntrinsicSize adds up child
 * sizes, or the cross axis, where verticalIntrinsicSize takes the largest child. Both helpers are
 * reused for a vertical stack by passing height queries in place of width queries.
 */
package expo.modules.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

private class UniversalStackMeasurePolicy(
  private val axis: UniversalStackAxis,
  private val horizontalArrangement: Arrangement.Horizontal,
  private val verticalArrangement: Arrangement.Vertical,
  private val horizontalAlignment: Alignment.Horizontal,
  private val verticalAlignment: Alignment.Vertical
) : MeasurePolicy {
  /**
   * Fixed at construction; decides which helper serves each intrinsic query and which arrangement
   * supplies the spacing.
   */
  private val horizontal = axis == UniversalStackAxis.Horizontal

  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult = measureUniversalStack(
    measurables = measurables,
    constraints = constraints,
    axis = axis,
    horizontalArrangement = horizontalArrangement,
    verticalArrangement = verticalArrangement,
    horizontalAlignment = horizontalAlignment,
    verticalAlignment = verticalAlignment
  )

  override fun IntrinsicMeasureScope.minIntrinsicWidth(
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int {
    // Width is the main axis here, so child widths at the given height are added up.
    return if (horizontal) {
      horizontalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = height
      ) { measurable, heightAvailable -> measurable.minIntrinsicWidth(heightAvailable) }
    } else {
      // Width is the cross axis of a vertical stack: the given height is divided among children by
      // their heights, and the widest child at its share wins.
      verticalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = height,
        intrinsicMeasure = { measurable, h -> measurable.minIntrinsicHeight(h) },
        crossIntrinsicMeasure = { measurable, crossAxisSize -> measurable.minIntrinsicWidth(crossAxisSize) }
      )
    }
  }

  override fun IntrinsicMeasureScope.maxIntrinsicWidth(
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int {
    return if (horizontal) {
      horizontalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = height
      ) { measurable, heightAvailable -> measurable.maxIntrinsicWidth(heightAvailable) }
    } else {
      verticalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = height,
        intrinsicMeasure = { measurable, h -> measurable.maxIntrinsicHeight(h) },
        crossIntrinsicMeasure = { measurable, crossAxisSize -> measurable.maxIntrinsicWidth(crossAxisSize) }
      )
    }
  }

  override fun IntrinsicMeasureScope.minIntrinsicHeight(
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int {
    return if (horizontal) {
      // Same split as the vertical-stack width query with the axes swapped: the given width is
      // divided among children and the tallest child wins.
      verticalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = width,
        intrinsicMeasure = { measurable, w -> measurable.minIntrinsicWidth(w) },
        crossIntrinsicMeasure = { measurable, crossAxisSize -> measurable.minIntrinsicHeight(crossAxisSize) }
      )
    } else {
      horizontalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = width
      ) { measurable, widthAvailable -> measurable.minIntrinsicHeight(widthAvailable) }
    }
  }

  override fun IntrinsicMeasureScope.maxIntrinsicHeight(
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int {
    return if (horizontal) {
      verticalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = width,
        intrinsicMeasure = { measurable, w -> measurable.maxIntrinsicWidth(w) },
        crossIntrinsicMeasure = { measurable, crossAxisSize -> measurable.maxIntrinsicHeight(crossAxisSize) }
      )
    } else {
      horizontalIntrinsicSize(
        measurables = measurables,
        constrainedCrossAxis = width
      ) { measurable, widthAvailable -> measurable.maxIntrinsicHeight(widthAvailable) }
    }
  }

  // Intrinsic size along the stack's main axis: fixed children are summed, weighted children
  // are scaled so that each one gets at least its intrinsic size.
  private fun IntrinsicMeasureScope.horizontalIntrinsicSize(
    measurables: List<IntrinsicMeasurable>,
    constrainedCrossAxis: Int,
    width: (IntrinsicMeasurable, Int) -> Int
  ): Int {
    val spacing = spacingPx()
    // Empty stacks report 0, which also keeps the spacing term below from using a negative gap
    // count.
    if (measurables.isEmpty()) {
      return 0
    }
    var fixedWidth = 0
    var totalWeight = 0f
    var weightSize = 0
    measurables.forEach { measurable ->
      val weight = measurable.parentData.asUniversalLayoutParentData().weight
      val itemWidth = width(measurable, constrainedCrossAxis)
      if (weight > 0f) {
        totalWeight += weight
        // Size per unit of weight that lets every weighted child reach its intrinsic size; the
        // child needing the most per unit sets it for all.
        weightSize = max(weightSize, (itemWidth / weight).roundToInt())
      } else {
        fixedWidth += itemWidth
      }
    }
    // Example: a fixed child of 50, weighted children of 30 (weight 1) and 40 (weight 2) and
    // spacing 8 give 50 + max(30, 20) * 3 + 8 * 2 = 156.
    return fixedWidth + (weightSize * totalWeight).roundToInt() + spacing * (measurables.size - 1)
  }

  // Intrinsic size across the stack's main axis: the largest child, where weighted children
  // share whatever main-axis space the fixed children leave.
  private fun IntrinsicMeasureScope.verticalIntrinsicSize(
    measurables: List<IntrinsicMeasurable>,
    constrainedCrossAxis: Int,
    intrinsicMeasure: (IntrinsicMeasurable, Int) -> Int,
    crossIntrinsicMeasure: (IntrinsicMeasurable, Int) -> Int
  ): Int {
    val spacing = spacingPx()
    if (measurables.isEmpty()) {
      return 0
    }
    // Gaps are reserved first, capped at the available space, so children share only what remains.
    var usedHeight = min(spacing * (measurables.size - 1), constrainedCrossAxis)
    var maxCrossAxisSize = 0
    var totalWeight = 0f
    measurables.forEach { measurable ->
      val weight = measurable.parentData.asUniversalLayoutParentData().weight
      if (weight > 0f) {
        totalWeight += weight
      } else {
        val childHeight = intrinsicMeasure(measurable, Constraints.Infinity)
        val itemHeight = if (constrainedCrossAxis != Constraints.Infinity) {
          // Fixed children claim space in order; once it runs out, later ones get 0 and are
          // cross-measured at that size.
          min(childHeight, (constrainedCrossAxis - usedHeight).coerceAtLeast(0))
        } else {
          childHeight
        }
        usedHeight += itemHeight
        maxCrossAxisSize = max(maxCrossAxisSize, crossIntrinsicMeasure(measurable, itemHeight))
      }
    }
    // Share per unit of weight of the space that fixed children and gaps leave. Example: 200
    // available, three children with spacing 10, one fixed child of 60 and weights 1 and 3 leave
    // 120, so 30 per unit and shares of 30 and 90.
    val weightHeight = if (totalWeight == 0f) {
      0
    } else if (constrainedCrossAxis == Constraints.Infinity) {
      Constraints.Infinity
    } else {
      ((constrainedCrossAxis - usedHeight).coerceAtLeast(0) / totalWeight).roundToInt()
    }
    // A second pass is needed because each share depends on every fixed child and on the total
    // weight.
    measurables.forEach { measurable ->
      val weight = measurable.parentData.asUniversalLayoutParentData().weight
      if (weight > 0f) {
        // Kept as Infinity rather than scaled, since a weight below 1 would turn the unbounded
        // marker into a finite size.
        val itemHeight = if (weightHeight == Constraints.Infinity) {
          Constraints.Infinity
        } else {
          (weightHeight * weight).roundToInt()
        }
        maxCrossAxisSize = max(maxCrossAxisSize, crossIntrinsicMeasure(measurable, itemHeight))
      }
    }
    return maxCrossAxisSize
  }

  /**
   * Negative arrangement spacing is treated as 0, so it never shrinks the computed totals.
   */
  private fun Density.spacingPx(): Int = if (horizontal) {
    horizontalArrangement.spacing.roundToPx().coerceAtLeast(0)
  } else {
    verticalArrangement.spacing.roundToPx().coerceAtLeast(0)
  }
}
