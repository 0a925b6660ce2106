/*
 * Implemented by an activity to hand GTCaptchaModule the captcha client for a given type.
 */
package com.calriria.cyborg.gt;

import com.geetest.captcha.GTCaptcha4Client;

public interface GTCaptchaClientProvider {

  GTCaptcha4Client getGtCaptchaClient(String type);
}
