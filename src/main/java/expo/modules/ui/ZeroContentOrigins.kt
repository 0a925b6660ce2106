/*
 * Counts, per view, the holders that need its content origin at zero: only the first acquire sets
 * it and only the last release clears it. Views are held weakly.
 */
package expo.modules.ui

import expo.modules.kotlin.views.ExpoComposeView
import java.util.WeakHashMap

// Reference-counts requests to pin a view's content origin at zero.
internal object ZeroContentOrigins {
  private val counts = WeakHashMap<ExpoComposeView<*>, Int>()

  fun acquire(view: ExpoComposeView<*>) {
    val count = counts[view] ?: 0
    if (count == 0) {
      view.shadowNodeProxy.setContentOrigin(0.0, 0.0)
    }
    counts[view] = count + 1
  }

  fun release(view: ExpoComposeView<*>) {
    val count = counts[view] ?: return
    if (count > 1) {
      counts[view] = count - 1
    } else {
      counts.remove(view)
      view.shadowNodeProxy.clearContentOrigin()
    }
  }

  /**
   * Drops all counts without clearing any view's content origin.
   */
  fun clear() {
    counts.clear()
  }
}
