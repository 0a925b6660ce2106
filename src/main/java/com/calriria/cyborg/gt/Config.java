/*
 * Holds a fixed table from captcha type key to captcha ID, filled once at class load.
 * GTCaptchaClientHolder reads it to decide which types it can build clients for.
 */
package com.calriria.cyborg.gt;

import java.util.HashMap;
import java.util.Map;

public class Config {

  public final static Map<String, Captcha> CAPTCHA_MAP;

  public static class Captcha {
    private final String captchaId;

    public Captcha(String captchaId) {
      this.captchaId = captchaId;
    }

    public String getCaptchaId() {
      return captchaId;
    }
  }

  static {
    CAPTCHA_MAP = new HashMap<>();
    CAPTCHA_MAP.put("sms_android", new Captcha("YOUR_CAPTCHA_ID"));
  }
}
