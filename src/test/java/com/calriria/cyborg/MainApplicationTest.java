/*
 * Checks what MainApplication and its manifest set up, on the Robolectric app built by AppRuntime:
 * the launcher activity and the order of the hand-listed packages, the client built by the
 * installed network factory, and the declared permissions. The package list is read through
 * reflection because getPackages is protected. The network test sends a real request to a local
 * MockWebServer, so the headers are checked as they leave the client.
 */
package com.calriria.cyborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.calriria.cyborg.gt.GTCaptchaPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class MainApplicationTest extends AppRuntime {

  @Test
  public void startsWithItsPackagesAndLaunchesMainActivity() throws Exception {
    String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
      .getComponent().getClassName();
    List<ReactPackage> packages = packages();
    System.out.println("Started " + app.getClass().getName() + "; launcher " + launcher
      + " (component \"" + activity.getMainComponentName() + "\"), current activity "
      + reactContext.getCurrentActivity() + "; packages " + packages);
    assertEquals(MainActivity.class.getName(), launcher);
    // Both the count and the indexes below are fixed, so adding a package to getPackages or
    // reordering the list fails this test.
    assertEquals(2, packages.size());
    assertTrue(packages.get(0) instanceof MainReactPackage);
    assertTrue(packages.get(1) instanceof GTCaptchaPackage);
  }

  @Test
  public void networkClientSendsOneUserAgentAndKeepsReactCookieJar() throws Exception {
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse());
      // Port 0 lets the system choose a free loopback port, and server.url reports it.
      server.start(InetAddress.getByName("127.0.0.1"), 0);
      OkHttpClient client = OkHttpClientProvider.createClient();
      // The request sets its own User-Agent "okhttp". The assertion below expects the server to
      // see exactly one User-Agent, in the Cyborg format, so that value must be replaced rather
      // than added to.
      client.newCall(new Request.Builder().url(server.url("/")).header("User-Agent", "okhttp").build())
        .execute().close();
      // Locale.US keeps the formatting independent of the default locale, while the last field
      // still takes the default locale's language.
      String expected = String.format(Locale.US, "Cyborg (Android %s; %s; %s %s; %s)",
        Build.VERSION.RELEASE, Build.MODEL, Build.BRAND, Build.DEVICE, Locale.getDefault().getLanguage());
      assertEquals(Collections.singletonList(expected), server.takeRequest().getHeaders().values("User-Agent"));
      assertTrue(client.cookieJar() instanceof ReactCookieJarContainer);
    }
  }

  @Test
  public void permissionNamesAreDeclaredByTheApp() throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    Set<String> declared = new HashSet<>();
    for (PermissionInfo permission : info.permissions) {
      declared.add(permission.name);
    }
    // Each public constant of Manifest.permission must be a name the package declares. When one is
    // missing, the failure message is the field name.
    for (Field field : Manifest.permission.class.getFields()) {
      assertTrue(field.getName(), declared.contains((String) field.get(null)));
    }
  }
}
