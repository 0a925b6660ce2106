package com.calriria.cyborg;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Plays React Native's runtime, whose native parts can't run on the JVM: SoLoader in test mode
 * before MainApplication is created, MainActivity built, and a React context resumed with it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class AppRuntime {
  protected MainApplication app;
  protected MainActivity activity;
  protected BridgeReactContext reactContext;

  @Before
  public void startApp() {
    SoLoader.setInTestMode();
    app = (MainApplication) RuntimeEnvironment.getApplication();
    activity = Robolectric.buildActivity(MainActivity.class).get();
    reactContext = new BridgeReactContext(app);
    reactContext.onHostResume(activity);
  }

  @SuppressWarnings("unchecked")
  protected List<ReactPackage> packages() throws Exception {
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    return (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost());
  }
}
