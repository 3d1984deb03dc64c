/*
 * Supplies the interceptors the OkHttp clients are built from: a body-level logging interceptor
 * and three fresh lists for application, network and FindAway use.
 */
package com.calveto.library.wheelers.network.core;

import dagger.Module;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class OkHttpInterceptorsModule {
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full request and response bodies of each call it sees.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * Each call returns a new mutable list holding only the token interceptor.
     */
    public List<Interceptor> provideOkHttpInterceptors(HttpLoggingInterceptor loggingInterceptor, TokenInterceptor tokenInterceptor) {
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(tokenInterceptor);
        return interceptorList;
    }

    /**
     * An empty list, so clients built from it add no network interceptors.
     */
    public List<Interceptor> provideOkHttpNetworkInterceptors() {
        List<Interceptor> interceptorList = new ArrayList<>();
        return interceptorList;
    }

    /**
     * Each call returns a new mutable list containing just the FindAway header interceptor.
     */
    public List<Interceptor> provideOkHttpFindAwayInterceptors(HttpLoggingInterceptor loggingInterceptor, FindAwayHeaderInterceptor findAwayHeaderInterceptor) {
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(findAwayHeaderInterceptor);
        return interceptorList;
    }
}
