/*
 * Binds reader-side dependencies from the application context: header provider, settings, shared
 * preferences, WorkManager, token interceptor and the application model. HeaderProviderImpl is
 * injected directly to fill the header map and is also exposed as HeaderProvider, which
 * ReaderTokenInterceptor consumes.
 */
package com.calveto.android.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.core.ReaderTokenInterceptor
import com.calveto.android.reader.wheelers.util.AppSetting
import com.calveto.android.reader.wheelers.util.HeaderProvider
import com.calveto.android.reader.wheelers.util.HeaderProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ReaderModule {

    @Provides
    fun provideHeaderProvider(headerProvider: HeaderProviderImpl): HeaderProvider {
        return headerProvider
    }

    @Provides
    fun provideAppSetting(@ApplicationContext context: Context): AppSetting {
        return AppSetting.getInstance(context)
    }

    /**
     * Exposes the application context without a qualifier, so provideApplicationModel below can
     * take a plain Context.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context {
        return context
    }

    @Provides
    fun provideApplicationModel(
        context: Context,
        @BaseUrl baseUrl: String,
    ): EPFApplicationModel {
        return EPFApplicationModel(
            context,
            baseUrl
        )
    }

    /**
     * Values are read once when the map is built; later changes in headerProvider do not reach a
     * map that was already injected.
     */
    @Provides
    fun provideHeaders(headerProvider: HeaderProviderImpl): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("Client-Key", headerProvider.clientId)
            put("Diagnostics", headerProvider.diagnostics)
        }
    }

    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Any other code reading these preferences must open the same ePlatform file name.
        return context.getSharedPreferences("ePlatform", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideReaderTokenInterceptor(headerProvider: HeaderProvider): ReaderTokenInterceptor =
        ReaderTokenInterceptor(headerProvider)

    @Provides
    fun provideWorkManager(@ApplicationContext context: Context) = WorkManager.getInstance(context)
}
