// Stand-in for Expo modules core: a Compose-backed view, with the proxy of its shadow node that
// keeps the content origin set for it.
package expo.modules.kotlin.views

open class ExpoComposeView<T> {
  val shadowNodeProxy = ShadowNodeProxy()
}

class ShadowNodeProxy {
  var origin: Pair<Double, Double>? = null
    private set

  fun setContentOrigin(x: Double, y: Double) {
    origin = x to y
  }

  fun clearContentOrigin() {
    origin = null
  }
}
