/*
 * Supplies the three interceptor lists that NetworkModule builds its clients from. The main list
 * holds only TokenInterceptor, the FindAway list holds only FindAwayHeaderInterceptor, and the
 * network list starts empty. Each list is a new mutable ArrayList bound as @Singleton, plus a
 * body-level logging interceptor.
 */
package com.calveto.wheelers.network.core;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

@dagger.Module
public class OkHttpInterceptorsModule {

    @Singleton
    @Provides
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    @OkHttpInterceptors
    @Singleton
    @Provides
    public List<Interceptor> provideOkHttpInterceptors(HttpLoggingInterceptor loggingInterceptor , TokenInterceptor tokenInterceptor) {
        List<Interceptor> interceptorList = new ArrayList<>();
        // List order is run order, so anything added after the token interceptor sees requests
        // after it has handled them.
        interceptorList.add(tokenInterceptor);
        return interceptorList;
    }

    @OkHttpFindAwayInterceptors
    @Singleton
    @Provides
    public List<Interceptor> provideOkHttpFindAwayInterceptors(HttpLoggingInterceptor httpLoggingInterceptorn, FindAwayHeaderInterceptor findAwayInterceptor) {
        List<Interceptor> interceptorList = new ArrayList<>();
        // The FindAway client's application interceptors are exactly this list, so it runs only
        // the header interceptor.
        interceptorList.add(findAwayInterceptor);
        return interceptorList;
    }

    @OkHttpNetworkInterceptors
    @Singleton
    @Provides
    public List<Interceptor> provideOkHttpNetworkInterceptors() {
        // Empty, so neither client that takes this list registers any network interceptor.
        return new ArrayList<>();
    }
}
