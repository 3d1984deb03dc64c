/*
 * Builds the app's Retrofit services and one OkHttp client for Hilt's singleton component. Every
 * service uses the same @BaseUrl, but each is set up with its own qualified OkHttp client and its
 * own converters. ImmersiveReaderService goes through the shared Gson Retrofit with RxJava2
 * adapters, while BearerService and PatronServiceSerializable each build a Retrofit that uses the
 * kotlinx JSON from getJson(). No provider carries a scope annotation, so Dagger calls it again
 * for each injection.
 */
package com.calveto.android.di

import com.calveto.android.core.getJson
import com.calveto.android.data.remote.BearerService
import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.data.remote.converter.NullOnEmptyConverterFactory
import com.calveto.android.data.remote.converter.StringConverterFactory
import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@InstallIn(SingletonComponent::class)
@Module
class TokenApiModule {

    /**
     * Retrofit asks converter factories in the order they were added, so
     * NullOnEmptyConverterFactory is asked before the Gson one. Rx calls subscribe on
     * Schedulers.io() unless a scheduler is given. validateEagerly(false) defers checking service
     * methods until their first use.
     */
    @Provides
    fun provideRetrofit(@BaseUrl portalUrl: String, @ReaderHttpClient okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(portalUrl)
            .client(okHttpClient)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .validateEagerly(false)
            .build()
    }

    /**
     * Its methods depend on the Gson converter and the RxJava2 adapter set up in provideRetrofit.
     */
    @Provides
    fun provideImmersiveReaderService(retrofit: Retrofit): ImmersiveReaderService =
        retrofit.create(ImmersiveReaderService::class.java)

    /**
     * Gson that writes nulls and pretty-prints; the Retrofit above uses this same instance for
     * its conversion.
     */
    @Provides
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder().serializeNulls().setPrettyPrinting()
        return gsonBuilder.create()
    }

    /**
     * No call adapter factory is added, so only Retrofit's built-in return types work here. JSON
     * bodies are sent as application/json.
     */
    @Provides
    fun provideBearerService(
        @BaseUrl baseUrl: String,
        @BearerHttpClient httpClient: OkHttpClient,
    ): BearerService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(
            getJson().asConverterFactory(
                "application/json".toMediaType()
            )
        )
        .build()
        .create(BearerService::class.java)

    /**
     * StringConverterFactory is registered ahead of the JSON converter, so Retrofit asks it first
     * for each type.
     */
    @Provides
    fun providePatronServiceSerializable(
        @BaseUrl baseUrl: String,
        @PatronHttpClient httpClient: OkHttpClient,
    ): PatronServiceSerializable = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(StringConverterFactory())
        .addConverterFactory(
            getJson().asConverterFactory(
                "application/json".toMediaType()
            )
        )
        .build()
        .create(PatronServiceSerializable::class.java)

    /**
     * Carries only the Stetho interceptor; FindWayService's calls send their own Session-Key header.
     */
    @Provides
    @FindWayHttpClient
    fun provideFindWayHttpClient(stethoInterceptor: StethoInterceptor): OkHttpClient {
        // Because Stetho is added as a network interceptor, it sees the requests that actually go
        // over the network.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }
}
