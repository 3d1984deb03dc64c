/*
 * Creates Retrofit services, each pairing a base URL with one qualified OkHttpClient and one JSON
 * converter. AuthService, MiscService and AudioService decode with Gson, NoAuthServiceSerializable
 * with kotlinx.serialization, and FindWayService with Moshi. The client decides the credentials:
 * AuthService uses the client built below, MiscService the patron-token client, and the other two
 * the client that adds no token. No provider is scoped, so each injection builds a new Retrofit.
 */
package com.calveto.android.di

import com.calveto.android.core.getJson
import com.calveto.android.data.remote.AudioService
import com.calveto.android.data.remote.AuthService
import com.calveto.android.data.remote.FindWayService
import com.calveto.android.data.remote.MiscService
import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit services; MiscService, NoAuthServiceSerializable and AudioService point at a
 * fixed host (or the calveto.server.url system property) instead of the injected base URL, and
 * FindWayService at the Findaway API.
 */
@InstallIn(SingletonComponent::class)
@Module
class AuthApiModule {

    /**
     * Login calls go to the AuthBaseUrl host through provideAuthHttpClient below, which attaches
     * no token.
     */
    @Provides
    fun provideAuthService(
        @AuthBaseUrl baseUrl: String, @AuthHttpClient httpClient: OkHttpClient
    ): AuthService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthService::class.java)
    }

    @Provides
    fun provideMiscService(
        @PatronHttpClient httpClient: OkHttpClient
    ): MiscService {
        // Requests pass through PatronTokenInterceptor on the patron client; Retrofit rejects a
        // base URL without a trailing slash, and the fallback has one.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("calveto.server.url") ?: "https://m.readerhub.example/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MiscService::class.java)
    }

    @Provides
    fun provideNoAuthService(
        @NoAuthHttpClient httpClient: OkHttpClient
    ): NoAuthServiceSerializable {
        // Decodes with the shared kotlinx.serialization Json from getJson(), so this service's
        // DTOs need @Serializable serializers rather than Gson mapping.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("calveto.server.url") ?: "https://m.readerhub.example/")
            .client(httpClient)
            .addConverterFactory(
                getJson().asConverterFactory("application/json".toMediaType())
            )
            .build()
            .create(NoAuthServiceSerializable::class.java)
    }

    /**
     * AudioService's calls pass their own Authorization header, so it runs on the client that adds
     * no token.
     */
    @Provides
    @JvmName("provideBookService")
    internal fun provideBookService(
        @NoAuthHttpClient httpClient: OkHttpClient
    ): AudioService {
        // Kotlin mangles the JVM names of internal functions; the @JvmName above keeps a plain
        // name for this provider.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("calveto.server.url") ?: "https://m.readerhub.example/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AudioService::class.java)
    }

    /**
     * The Findaway DTOs carry Moshi adapters, and its dates are RFC 3339, as the audio engine's
     * Moshi reads them.
     */
    @Provides
    @JvmName("provideFindWayService")
    internal fun provideFindWayService(
        @FindWayHttpClient httpClient: OkHttpClient
    ): FindWayService {
        // The trailing slash keeps v4 in resolved URLs: a relative path like audiobooks becomes
        // .../v4/audiobooks, whereas without the slash it would replace v4.
        return Retrofit.Builder()
            .baseUrl("https://api.findawayworld.com/v4/")
            .client(httpClient)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
                )
            )
            .build()
            .create(FindWayService::class.java)
    }

    /**
     * Only Stetho is added, as a network interceptor: no token interceptor, authenticator or
     * logging interceptor.
     */
    @Provides
    @AuthHttpClient
    fun provideAuthHttpClient(stethoInterceptor: StethoInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }
}
