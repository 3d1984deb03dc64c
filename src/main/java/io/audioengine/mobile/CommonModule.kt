/*
 * Koin definitions for the audio engine's shared dependencies: a Moshi instance, a Retrofit-backed
 * AudioEngineService, the app's default SharedPreferences and a MrCrypto. The service factory
 * reads an AudioEngineConfig passed at resolution time. It builds its own OkHttp client with
 * timeouts, optional logging and a header interceptor, and resolves Moshi from this same module
 * for JSON conversion.
 */
package io.audioengine.mobile

import io.audioengine.config.LogLevel
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Common Dependency Module.
 */
private val commonModule = module(createdAtStart = false) {

    // A factory, so each resolution builds a new Moshi; Date fields are read and written as RFC
    // 3339 strings.
    factory<Moshi> {
        Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .build()
    }

    // The caller must pass an AudioEngineConfig parameter, and each resolution builds a separate
    // client and thread pool.
    factory<AudioEngineService> { params ->
        val config = params.get<AudioEngineConfig>()
        val httpClient = OkHttpClient.Builder().run {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // INFO logs request and response lines, DEBUG adds headers, and VERBOSE adds bodies;
            // any other level adds no logger.
            when (config.logLevel) {
                LogLevel.INFO -> addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                LogLevel.DEBUG -> addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                LogLevel.VERBOSE -> addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                else -> {}
            }
            // Added after the logger, so logged requests show headers as they were before these
            // two were set.
            interceptors().add(Interceptor { chain -> addHeaders(config, chain) })
            build()
        }

        Retrofit.Builder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .callbackExecutor(Executors.newCachedThreadPool())
            .build()
            .create(AudioEngineService::class.java)
    }

    // Declared single, so every consumer shares one preferences instance.
    single<SharedPreferences> {
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }

    factory<MrCrypto> { params ->
        MrCrypto(androidContext(), params.get<EncryptionConfig>())
    }
}

/**
 * header() replaces any existing value of the same name, and every call generates a fresh random
 * UUID, so no two requests share an X-Request-Id.
 */
private fun addHeaders(config: AudioEngineConfig, chain: Interceptor.Chain): Response = chain.request()
    .newBuilder()
    .header("Session-Key", config.sessionId)
    .header("X-Request-Id", UUID.randomUUID().toString())
    .build()
    .run {
        chain.proceed(this)
    }

/**
 * Returns the Common Dependency Module.
 */
val getCommonModule: Module
    get() = commonModule
