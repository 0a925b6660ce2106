/*
 * Lazily creates and caches one GeeTest captcha client per captcha type for a single activity.
 * Each client is initialised with its type's ID from Config and Chinese language settings, and
 * destroy releases every cached client.
 */
package com.calriria.cyborg.gt;

import android.app.Activity;
import android.util.Log;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;

import java.util.HashMap;
import java.util.Map;

public class GTCaptchaClientHolder {

  private static final String TAG = "GTCaptchaModule";

  private final Activity mActivity;
  private final Map<String, GTCaptcha4Client> mGtClients;

  public GTCaptchaClientHolder(Activity activity) {
    this.mGtClients = new HashMap<>(Config.CAPTCHA_MAP.size());
    this.mActivity = activity;
  }

  /**
   * Returns the cached client for this type. On the first request it builds, initialises and
   * caches a client, and it throws IllegalArgumentException for types absent from
   * Config.CAPTCHA_MAP.
   */
  public GTCaptcha4Client getClient(String type) {
    GTCaptcha4Client result = mGtClients.get(type);
    if (result == null) {
      Config.Captcha captcha = Config.CAPTCHA_MAP.get(type);
      if (captcha == null) {
        throw new IllegalArgumentException("Unknown captcha type: " + type);
      }
      Log.i(TAG, "init client: type=" + type + ", captchaId=" + captcha.getCaptchaId());
      result = GTCaptcha4Client.getClient(mActivity);
      GTCaptcha4Config config = new GTCaptcha4Config.Builder().setLanguage("zh-CN").build();
      result.init(captcha.getCaptchaId(), config);
      mGtClients.put(type, result);
    }
    return result;
  }

  public void destroy() {
    for (GTCaptcha4Client client : this.mGtClients.values()) {
      client.destroy();
    }
  }
}
