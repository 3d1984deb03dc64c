/*
 * Defines four OkHttpClients that differ only in the token interceptor they add, plus the base
 * URLs and the logging interceptor they share. Each client runs its token interceptor before the
 * logging interceptor, so logs would show the authorized request. Stetho sits as a network
 * interceptor and sees the final wire traffic. Only the bearer client has an authenticator.
 */
package com.calveto.android.di

import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.data.remote.interceptor.TokenAuthenticator
import com.calveto.android.reader.core.ReaderTokenInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@InstallIn(SingletonComponent::class)
@Module
object NetworkModule {

    /**
     * OkHttp calls TokenAuthenticator when a response is 401 Unauthorized, and sends any non-null
     * request it returns as a retry.
     */
    @Provides
    @BearerHttpClient
    fun provideBearerHttpClient(
        stethoInterceptor: StethoInterceptor,
        tokenInterceptor: BearerTokenInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        @LoggingInterceptor loggingInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(tokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .authenticator(tokenAuthenticator)
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }

    /**
     * Same as the bearer client but with PatronTokenInterceptor and no authenticator, so a 401
     * goes straight back to the caller.
     */
    @Provides
    @PatronHttpClient
    fun providePatronHttpClient(
        stethoInterceptor: StethoInterceptor,
        patronTokenInterceptor: PatronTokenInterceptor,
        @LoggingInterceptor loggingInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(patronTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }

    /**
     * Adds no credentials; AuthApiModule uses it for NoAuthServiceSerializable and AudioService.
     */
    @Provides
    @NoAuthHttpClient
    fun provideNoAuthHttpClient(
        stethoInterceptor: StethoInterceptor,
        @LoggingInterceptor loggingInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }

    /**
     * Uses ReaderTokenInterceptor, which ReaderModule builds from HeaderProvider.
     */
    @Provides
    @ReaderHttpClient
    fun provideReaderHttpClient(
        stethoInterceptor: StethoInterceptor,
        readerTokenInterceptor: ReaderTokenInterceptor,
        @LoggingInterceptor loggingInterceptor: Interceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(readerTokenInterceptor)
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }

    /**
     * The system property calveto.server.url, when set, replaces every base URL (the stand-in
     * server).
     */
    @Provides
    @BaseUrl
    fun provideMobileBaseUrl(): String {
        return System.getProperty("calveto.server.url") ?: "https://m.readerhub.example/"
    }

    /**
     * Falls back to a different host than BaseUrl, but the same property overrides both, so when
     * it is set, login and mobile calls share one server.
     */
    @Provides
    @AuthBaseUrl
    fun provideLoginBaseUrl(): String {
        return System.getProperty("calveto.server.url") ?: "https://login.readerhub.example/"
    }

    @Provides
    @LoggingInterceptor
    fun provideLoggingInterceptor() : Interceptor {
        // Level NONE makes this interceptor log nothing; raising it to HEADERS or BODY turns
        // logging on for all four clients at once.
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
}
