/*
 * Runs GeetestModule through its definition, as the host calls it by name, with a promise that
 * records each resolved map. Each verify idles the main looper and then reads the module's client,
 * so the tests can act as the person. Passing and closing both resolve, with a success flag rather
 * than a reject, and after the first outcome the client no longer reaches the promise.
 */
package expo.modules.geetestmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calriria.cyborg.AppRuntime;
import com.geetest.captcha.GTCaptcha4Client;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;
import expo.modules.kotlin.modules.ModuleDefinitionData;

public class GeetestModuleTest extends AppRuntime {
  private final List<Map<?, ?>> resolved = new ArrayList<>();
  private final Promise promise = value -> resolved.add((Map<?, ?>) value);
  private GeetestModule module;
  private ModuleDefinitionData definition;

  @Before
  public void createModule() {
    module = new GeetestModule();
    // The AppContext wraps the resumed React context, so its current activity is the MainActivity
    // from AppRuntime.
    module.setAppContext(new AppContext(reactContext));
    definition = module.definition();
  }

  private GTCaptcha4Client verify(String captchaId) {
    definition.call("verify", captchaId, promise);
    shadowOf(Looper.getMainLooper()).idle();
    return module.getClient();
  }

  @Test
  public void passingResolvesTheResponseKeysAndDestroysTheClient() {
    GTCaptcha4Client client = verify("captcha-1");
    assertSame(activity, client.getContext());
    assertEquals("captcha-1", client.getCaptchaId());
    assertEquals("zh-CN", client.getConfig().getLanguage());
    client.pass();
    assertEquals(true, resolved.get(0).get("success"));
    assertEquals("captcha-1", ((Map<?, ?>) resolved.get(0).get("result")).get("captcha_id"));
    // Reopening and passing the same client must add nothing, which shows the module dropped the
    // listeners after the first result.
    client.verifyWithCaptcha().pass();
    assertEquals(1, resolved.size());
  }

  @Test
  public void closingResolvesTheFailureAndDestroysTheClient() {
    GTCaptcha4Client client = verify("captcha-1");
    client.close();
    assertEquals(false, resolved.get(0).get("success"));
    assertEquals("-14460", resolved.get(0).get("code"));
    assertEquals("user cancelled the captcha", resolved.get(0).get("error"));
    // The error and code fields come from the JSON that the stub's close() gives.
    client.verifyWithCaptcha().close();
    assertEquals(1, resolved.size());
  }

  @Test
  public void cancelClosesOnlyAPendingVerify() {
    // A cancel with no verify pending must resolve nothing. The cancel after verify resolves
    // exactly one failure.
    definition.call("cancel");
    verify("captcha-1");
    definition.call("cancel");
    assertEquals(1, resolved.size());
    assertEquals(false, resolved.get(0).get("success"));
  }
}
