// Stand-in for the GeeTest captcha v4 SDK's GTCaptcha4Config (served by no registry): only the
// language that the project sets.
package com.geetest.captcha;

public class GTCaptcha4Config {
  private final String language;

  private GTCaptcha4Config(String language) {
    this.language = language;
  }

  public String getLanguage() {
    return language;
  }

  public static class Builder {
    private String language;

    public Builder setLanguage(String language) {
      this.language = language;
      return this;
    }

    public GTCaptcha4Config build() {
      return new GTCaptcha4Config(language);
    }
  }
}
