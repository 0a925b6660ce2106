// Stand-in for Expo modules core (npm serves it only as Android sources that need Gradle, the NDK
// and React Native's JSI): the app context that modules read the current activity from, and the
// promise that an async function settles.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext

class AppContext(private val reactContext: ReactApplicationContext) {
  val currentActivity: Activity?
    get() = reactContext.currentActivity
}

fun interface Promise {
  fun resolve(value: Any?)
}
