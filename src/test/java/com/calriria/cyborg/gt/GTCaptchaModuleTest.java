/*
 * Drives GTCaptchaModule, taken from GTCaptchaPackage in the app's package list, against the
 * stubbed captcha client, recording each promise call so the tests can see how a challenge
 * settles. Each verify call idles the main looper, so anything the module posted to the main
 * thread has run before the test plays the person with pass() or close(). The tests cover clients
 * kept per type on MainActivity, a close that rejects, the errors for an unknown type or an
 * activity with no provider, and a destroyed holder that leaves no listener.
 */
package com.calriria.cyborg.gt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calriria.cyborg.AppRuntime;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.geetest.captcha.GTCaptcha4Client;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GTCaptchaModuleTest extends AppRuntime {
  /** Each call on the promise: its method's name, then its arguments. */
  private final List<List<Object>> settled = new ArrayList<>();
  // React Native's PromiseImpl builds a native map to reject, which the JVM can't load.
  private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
    new Class<?>[] {Promise.class}, (proxy, method, args) -> {
      // The method name goes first, so get(0) is "resolve" or "reject" and the arguments follow
      // from index 1.
      List<Object> call = new ArrayList<>(Arrays.asList(args));
      call.add(0, method.getName());
      settled.add(call);
      return null;
    });
  private GTCaptchaModule module;

  @Before
  public void findModule() throws Exception {
    for (ReactPackage reactPackage : packages()) {
      if (reactPackage instanceof GTCaptchaPackage) {
        // Only the first native module of GTCaptchaPackage is taken. If the package list has no
        // GTCaptchaPackage, module stays null.
        module = (GTCaptchaModule) reactPackage.createNativeModules(reactContext).get(0);
      }
    }
  }

  private void verify(String type) {
    module.verifyWithCaptcha(type, promise);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void passingResolvesWithTheResponseAndReusesTheClient() throws Exception {
    verify("sms_android");
    GTCaptcha4Client client = activity.getGtCaptchaClient("sms_android");
    String captchaId = Config.CAPTCHA_MAP.get("sms_android").getCaptchaId();
    assertSame(activity, client.getContext());
    assertEquals(captchaId, client.getCaptchaId());
    assertEquals("zh-CN", client.getConfig().getLanguage());
    // The stub calls the success listener with JSON that carries this client's captcha id, which
    // the module passes on to resolve.
    client.pass();
    assertEquals("resolve", settled.get(0).get(0));
    assertEquals(captchaId, new JSONObject((String) settled.get(0).get(1)).getString("captcha_id"));

    // The second verify of the same type must reopen the same client, since pass() is called on
    // the first client object. Two settled calls in all show it still reached the module.
    verify("sms_android");
    client.pass();
    assertEquals(2, settled.size());
  }

  @Test
  public void closingRejectsWithGTCaptchaFailure() throws Exception {
    verify("sms_android");
    activity.getGtCaptchaClient("sms_android").close();
    assertEquals("reject", settled.get(0).get(0));
    assertEquals("GTCaptchaFailure", settled.get(0).get(1));
    // Index 2 is the reject message: the JSON that the stub's close() hands to the failure
    // listener, so its code comes straight from the client.
    assertEquals("-14460", new JSONObject((String) settled.get(0).get(2)).getString("code"));
  }

  @Test
  public void unknownTypeOrActivityWithoutProviderThrows() {
    assertEquals("Unknown captcha type: sms_ios",
      assertThrows(IllegalArgumentException.class, () -> verify("sms_ios")).getMessage());
    // A plain Activity becomes the current activity. It does not implement
    // GTCaptchaClientProvider, so the module has nowhere to get a client.
    reactContext.onHostResume(Robolectric.buildActivity(Activity.class).get());
    assertEquals("no GTCaptchaClient provided",
      assertThrows(RuntimeException.class, () -> verify("sms_android")).getMessage());
  }

  @Test
  public void holderDestroyLeavesNoListener() {
    // A holder of its own, so the activity's holder and the clients it keeps are not touched.
    GTCaptchaClientHolder holder = new GTCaptchaClientHolder(activity);
    GTCaptcha4Client client = holder.getClient("sms_android");
    client.addOnSuccessListener((status, response) -> settled.add(Arrays.asList(status, response)))
      .verifyWithCaptcha();
    holder.destroy();
    // The challenge is still pending, so pass() runs. settled stays empty only because destroy
    // removed the listener from this client.
    client.pass();
    assertTrue(settled.isEmpty());
  }
}
