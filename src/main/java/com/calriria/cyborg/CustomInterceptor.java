/*
 * Replaces the User-Agent header of each outgoing OkHttp request with one built from the device's
 * Android release, model, brand, device name and default language.
 */
package com.calriria.cyborg;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class CustomInterceptor implements Interceptor {
  @NonNull
  @Override
  public Response intercept(Chain chain) throws IOException {
    String userAgent = String.format(Locale.US,
      "Cyborg (Android %s; %s; %s %s; %s)",
      Build.VERSION.RELEASE,
      Build.MODEL,
      Build.BRAND,
      Build.DEVICE,
      Locale.getDefault().getLanguage());
    Request original = chain.request();
    // Removing before adding keeps exactly one User-Agent header, because addHeader on its own
    // would append a second value.
    Request request = original.newBuilder()
      .removeHeader("User-Agent")
      .addHeader("User-Agent", userAgent)
      .build();
    return chain.proceed(request);
  }
}
