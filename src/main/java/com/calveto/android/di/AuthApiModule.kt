package com.calveto.android.di

import com.calveto.android.core.getJson
import com.calveto.android.data.remote.AuthService
import com.calveto.android.data.remote.MiscService
import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.facebook.stetho.okhttp3.StethoInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the Retrofit services; MiscService and NoAuthServiceSerializable point at a fixed host
 * (or the calveto.server.url system property) instead of the injected base URL.
 */
@InstallIn(SingletonComponent::class)
@Module
class AuthApiModule {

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
        return Retrofit.Builder()
            .baseUrl(System.getProperty("calveto.server.url") ?: "https://m.readerhub.example/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MiscService::class.java)
    }

    /**
     * This service decodes with the shared kotlinx Json instance, unlike the Gson-based services
     * above.
     */
    @Provides
    fun provideNoAuthService(
        @NoAuthHttpClient httpClient: OkHttpClient
    ): NoAuthServiceSerializable {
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
     * Carries only the Stetho interceptor, with no token or logging interceptor.
     */
    @Provides
    @AuthHttpClient
    fun provideAuthHttpClient(stethoInterceptor: StethoInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(stethoInterceptor)
            .build()
    }
}
