/*
 * Builds one React Native host per application, with developer support off and a hand-written list
 * of two packages. On creation, it installs a custom OkHttp client factory before loading native
 * libraries through SoLoader.
 */
package com.calriria.cyborg;

import android.app.Application;

import com.calriria.cyborg.gt.GTCaptchaPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new DefaultReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // No autolinked PackageList here: the packages are listed by hand.
      return Arrays.asList(new MainReactPackage(), new GTCaptchaPackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before SoLoader starts and before any React client exists, so the clients that
    // OkHttpClientProvider creates come from CustomNetworkModule.
    OkHttpClientProvider.setOkHttpClientFactory(new CustomNetworkModule());
    try {
      SoLoader.init(this, OpenSourceMergedSoMapping.INSTANCE);
    } catch (IOException e) {
      // onCreate cannot declare IOException, so a failed native-library setup is rethrown
      // unchecked and stops the app from starting.
      throw new RuntimeException(e);
    }
  }
}
