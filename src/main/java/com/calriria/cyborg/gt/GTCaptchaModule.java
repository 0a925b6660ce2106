/*
 * Exposes a GTCaptcha bridge module to JavaScript whose verifyWithCaptcha starts a captcha on the
 * UI thread and settles a promise from the result. The client comes from the current activity,
 * which must implement GTCaptchaClientProvider.
 */
package com.calriria.cyborg.gt;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.geetest.captcha.GTCaptcha4Client;

import java.util.Objects;

public class GTCaptchaModule extends ReactContextBaseJavaModule {

  public GTCaptchaModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "GTCaptcha";
  }

  private static final String TAG = "GTCaptchaModule";

  /**
   * Listeners are attached on the UI thread before verification starts. The promise resolves only
   * when the success callback reports status true, and rejects only for failure messages
   * containing the quoted code -14460; other callbacks only log.
   */
  @ReactMethod
  public void verifyWithCaptcha(String type, Promise promise) {
    Activity activity = getCurrentActivity();
    // Throws NullPointerException when no activity is attached.
    Objects.requireNonNull(activity);
    activity.runOnUiThread(() ->
      getClient(type).addOnSuccessListener((status, message) -> {
        Log.i(TAG, "success status=" + status + ", response=" + message);
        if (status) {
          promise.resolve(message);
        }
      }).addOnFailureListener(err -> {
        Log.i(TAG, "failure err=" + err);
        if (err.contains("\"-14460\"")) {
          promise.reject("GTCaptchaFailure", err);
        }
      }).verifyWithCaptcha()
    );
  }

  private GTCaptcha4Client getClient(String type) {
    Activity activity = getCurrentActivity();
    if (!(activity instanceof GTCaptchaClientProvider)) {
      throw new RuntimeException("no GTCaptchaClient provided");
    }
    GTCaptchaClientProvider provider = (GTCaptchaClientProvider) activity;
    GTCaptcha4Client client = provider.getGtCaptchaClient(type);
    if (client == null) {
      throw new RuntimeException("no GTCaptchaClient provided");
    }
    return client;
  }
}
