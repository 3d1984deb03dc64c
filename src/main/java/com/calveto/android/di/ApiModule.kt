/*
 * Hilt module in the singleton component that builds an AppVersion from the application context
 * and a Stetho interceptor, which NetworkModule and AuthApiModule add to their clients; neither
 * provider is scoped.
 */
package com.calveto.android.di

import android.content.Context
import com.calveto.android.reader.util.app.AppVersion
import com.facebook.stetho.okhttp3.StethoInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    @Provides
    fun provideAppVersion(@ApplicationContext context: Context) = AppVersion(context)
    @Provides
    fun provideStethoInterceptor() = StethoInterceptor()
}
