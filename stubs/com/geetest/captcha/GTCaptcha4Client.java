// Stand-in for the GeeTest captcha v4 SDK's GTCaptcha4Client (served by no registry; its challenge
// UI and verification server are not here). A challenge opened by verifyWithCaptcha() stays pending
// until the person at the device answers it: pass() or close(), which here only a test's own call
// makes. Nothing passes by itself.
package com.geetest.captcha;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GTCaptcha4Client {

  public interface OnSuccessListener {
    void onSuccess(boolean status, String response);
  }

  public interface OnFailureListener {
    void onFailure(String error);
  }

  private final Context context;
  private String captchaId;
  private GTCaptcha4Config config;
  private OnSuccessListener onSuccess;
  private OnFailureListener onFailure;
  private boolean pending;

  private GTCaptcha4Client(Context context) {
    this.context = context;
  }

  public static GTCaptcha4Client getClient(Context context) {
    return new GTCaptcha4Client(context);
  }

  public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
    this.captchaId = captchaId;
    this.config = config;
    return this;
  }

  public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
    this.onSuccess = listener;
    return this;
  }

  public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
    this.onFailure = listener;
    return this;
  }

  public GTCaptcha4Client verifyWithCaptcha() {
    pending = true;
    return this;
  }

  /** Closes a pending challenge as the person's close() does. */
  public void cancel() {
    close();
  }

  /** Drops the listeners: nothing is called after this. */
  public void destroy() {
    onSuccess = null;
    onFailure = null;
  }

  /** The person passes the pending challenge. */
  public void pass() {
    if (!pending) {
      return;
    }
    pending = false;
    if (onSuccess != null) {
      onSuccess.onSuccess(true, json("captcha_id", captchaId,
        "lot_number", token(), "pass_token", token(), "captcha_output", token(),
        "gen_time", String.valueOf(System.currentTimeMillis() / 1000)));
    }
  }

  /** The person closes the pending challenge. */
  public void close() {
    if (!pending) {
      return;
    }
    pending = false;
    if (onFailure != null) {
      onFailure.onFailure(json("code", "-14460", "msg", "user cancelled the captcha"));
    }
  }

  public Context getContext() {
    return context;
  }

  public String getCaptchaId() {
    return captchaId;
  }

  public GTCaptcha4Config getConfig() {
    return config;
  }

  private static String token() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  private static String json(String... keysAndValues) {
    JSONObject object = new JSONObject();
    try {
      for (int i = 0; i < keysAndValues.length; i += 2) {
        object.put(keysAndValues[i], keysAndValues[i + 1]);
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return object.toString();
  }
}
