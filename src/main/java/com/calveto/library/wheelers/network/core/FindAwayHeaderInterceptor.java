/*
 * Interceptor that proceeds with the original request untouched and returns the downstream
 * response unchanged.
 */
package com.calveto.library.wheelers.network.core;

import java.io.IOException;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every request on unchanged.
 *
 */

@Singleton
public class FindAwayHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
