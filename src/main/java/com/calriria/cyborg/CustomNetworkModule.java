/*
 * Gives React Native's networking layer an OkHttp client that uses React's cookie jar and runs
 * CustomInterceptor, so requests through it carry the custom User-Agent.
 */
package com.calriria.cyborg;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.ReactCookieJarContainer;

import okhttp3.OkHttpClient;

class CustomNetworkModule implements OkHttpClientFactory {
  @Override
  public OkHttpClient createNewNetworkModuleClient() {
    return new OkHttpClient.Builder()
      .cookieJar(new ReactCookieJarContainer())
      .addInterceptor(new CustomInterceptor())
      .build();
  }
}
