/*
 * Serves the React Native root component "main" and, as the captcha client provider, forwards each
 * lookup by type to one holder built with this activity, destroying that holder after the
 * activity's own teardown.
 */
package com.calriria.cyborg;

import com.calriria.cyborg.gt.GTCaptchaClientHolder;
import com.calriria.cyborg.gt.GTCaptchaClientProvider;
import com.facebook.react.ReactActivity;
import com.geetest.captcha.GTCaptcha4Client;

public class MainActivity extends ReactActivity implements GTCaptchaClientProvider {

  private final GTCaptchaClientHolder mGtCaptchaClientHolder = new GTCaptchaClientHolder(this);

  @Override
  protected String getMainComponentName() {
    return "main";
  }

  @Override
  public GTCaptcha4Client getGtCaptchaClient(String type) {
    return mGtCaptchaClientHolder.getClient(type);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mGtCaptchaClientHolder.destroy();
  }
}
