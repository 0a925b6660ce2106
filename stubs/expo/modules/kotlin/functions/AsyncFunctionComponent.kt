// Stand-in for Expo modules core: an async function of a module and the queue it runs on.
package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Promise

enum class Queues {
  MAIN
}

class AsyncFunctionComponent(private val body: (String, Promise) -> Unit) {
  private var queue: Queues? = null

  fun runOnQueue(queue: Queues) = apply { this.queue = queue }

  fun call(args: List<Any?>) {
    val run = Runnable { body(args[0] as String, args[1] as Promise) }
    if (queue == Queues.MAIN) Handler(Looper.getMainLooper()).post(run) else run.run()
  }
}
