/*
 * OkHttp interceptor that, while EPFApplication.active is set, swaps one host name for another in
 * the request URL, then adds Client-Key, Diagnostics and a Bearer Authorization header taken from
 * the HeaderProvider. The token is picked by passing getHeaderIndex() to getAuthToken, so the
 * provider decides which token is current.
 */
package com.calveto.library.wheelers.network.core;

import android.content.Context;

import java.io.IOException;

import com.calveto.library.EPFApplication;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts every request and adds the token to the header.
 *
 */

@Singleton
public class TokenInterceptor implements Interceptor {
    HeaderProvider headerProvider;
    Context context;

    public TokenInterceptor(HeaderProvider headerProvider, Context context) {
        this.headerProvider = headerProvider;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl url;

        // The static flag is read per request, so changing it takes effect on the next call
        // without rebuilding the client.
        if(EPFApplication.active) {
            // rewrite the request host to the alternate domain
            String host = original.url().host().replace("primary-host.example", "alternate-host.example");

            if(host != null) {
                url= original.url().newBuilder()
                        .host(host)
                        .build();
                original = original.newBuilder().url(url).build();
            }
        }

        // addHeader appends, so a header already on the request is kept alongside the new one;
        // OkHttp throws if any provider method returns null.
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Client-Key", headerProvider.getClientKey())
                .addHeader("Diagnostics", headerProvider.getDiagnostics())
                .addHeader("Authorization", "Bearer " + headerProvider.getAuthToken(headerProvider.getHeaderIndex()));
        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
