/*
 * Rewrites every outgoing request before it is sent. In test mode it swaps the host first, then it
 * adds client-key and diagnostics headers and, when a cookie is stored for the request's origin, a
 * cookie header.
 */
package com.calveto.wheelers.network.core;

import android.content.Context;

import com.calveto.wheelers.EPFApplication;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

@Singleton
public class TokenInterceptor implements Interceptor {

  HeaderProvider headerProvider;
  Context mContext;

  @Inject public TokenInterceptor(HeaderProvider headerProvider, Context context) {
    this.headerProvider = headerProvider;
    this.mContext = context;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    // The host swap runs first so the cookie lookup below uses the rewritten host.
    if (EPFApplication.ENABLE_TEST_ENV) {
      String host = request.url().host().replace("books-prod.example", "books-test.example");
      if (host != null) {
        HttpUrl url = request.url().newBuilder().host(host).build();
        request = request.newBuilder().url(url).build();
      }
    }

    Request.Builder builder = request.newBuilder()
        .addHeader("Client-Key", headerProvider.getClientId())
        .addHeader("Diagnostics", headerProvider.getDiagnostics());


    String url = String.format("%s://%s", request.url().scheme(), request.url().host());

    if (headerProvider.getCookie(url) != null) {
      builder.addHeader("Cookie", headerProvider.getCookie(url));
      Timber.v("url : %s", url);
    }

    return chain.proceed(builder.build());
  }
}
