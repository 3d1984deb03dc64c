/*
 * Interceptor for the FindAway client that passes each request down the chain unchanged and
 * returns the resulting response.
 */
package com.calveto.wheelers.network.core;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class FindAwayHeaderInterceptor implements Interceptor {

    @Inject
    public FindAwayHeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Skipping proceed would mean the request never reaches the network and no response is
        // returned.
        Request request = chain.request();
        //We don't add any header for now
        return chain.proceed(request);
    }
}
