/*
 * Exposes a Geetest CAPTCHA check to JavaScript as an Expo module. The async verify call runs on
 * the main queue. It builds a client from the current activity, sets it up with the captcha id and
 * a fixed language, and starts verification. Listeners turn the SDK's JSON replies into maps for
 * the promise, then destroy the client. cancel acts on the stored client, so it reaches only the
 * latest verify.
 */
package expo.modules.geetestmodule

import android.util.Log
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONObject

class GeetestModule : Module() {
  var client: GTCaptcha4Client? = null

  override fun definition() = ModuleDefinition {
    Name("GeetestModule")

    AsyncFunction("verify") { captchaId: String, promise: Promise ->
      this@GeetestModule.client = GTCaptcha4Client.getClient(appContext.currentActivity)
      this@GeetestModule.client!!.run {
          init(captchaId, GTCaptcha4Config.Builder().setLanguage("zh-CN").build())
          .addOnSuccessListener {success, response ->
            Log.i(TAG, "success status=$success, response=$response")
            val responseObject = JSONObject(response)
            // Flattens only top-level keys; nested values stay org.json objects.
            val resultDict = responseObject.keys().asSequence().associateWith { responseObject.get(it) }
            if (success) {
              promise.resolve(
                mapOf(
                  "success" to true,
                  "result" to resultDict,
                )
              )
              this@GeetestModule.client?.destroy()
            }
          }
          .addOnFailureListener {err ->
            Log.i(TAG, "failure err=$err")
            // Failures resolve rather than reject, so callers read the success key.
            val errorObject = JSONObject(err)
            val errorResponse = mutableMapOf<String, Any>(
              "success" to false,
            )
            // error and code are added only when present, so the map may hold just success false.
            if (errorObject.has("msg")) {
              errorResponse["error"] = errorObject.getString("msg")
            }
            if (errorObject.has("code")) {
              errorResponse["code"] = errorObject.getString("code")
            }
            promise.resolve(errorResponse)
            this@GeetestModule.client?.destroy()
          }
          .verifyWithCaptcha()
      }
    }.runOnQueue(Queues.MAIN)

    Function("cancel") {
      // Does nothing before the first verify, since client is still null.
      this@GeetestModule.client?.cancel()
    }
  }

  companion object {
    const val TAG = "GTCaptchaModule"
  }
}
