/*
 * Binds app-wide singletons from the EPFApplication passed to the constructor. Providers that take
 * a Context receive the single instance from provideContext, so they all work on the same context.
 */
package com.calveto.library.wheelers.injection

import android.content.Context
import android.content.SharedPreferences

import androidx.work.WorkManager

import com.calveto.library.EPFApplication
import com.calveto.library.android.core.EPFApplicationModel
import com.calveto.library.wheelers.network.core.HeaderProvider
import com.calveto.library.wheelers.util.AppSetting
import com.calveto.library.wheelers.util.HeaderProviderImpl

import java.time.Clock
import java.util.HashMap

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private var application: EPFApplication) {

    @Provides
    @Singleton
    fun provideContext(): Context = application.mContext

    @Provides
    @Singleton
    fun headerProvider(headerProvider: HeaderProviderImpl): HeaderProvider = headerProvider

    @Provides
    @Singleton
    fun provideHeaders(headerProvider: HeaderProviderImpl): Map<String, String> {
        // The map is built once for this singleton, so later changes to clientId or diagnostics
        // never reach it.
        val headers: MutableMap<String, String> = HashMap()
        headers["Client-Key"] = headerProvider.clientId
        headers["Diagnostics"] = headerProvider.diagnostics
        return headers
    }

    @Provides
    @Singleton
	fun provideAppSetting(context: Context?): AppSetting {
   	    return AppSetting.getInstance(context)
	}

    @Provides
    @Singleton
    fun provideApplicationModel(): EPFApplicationModel {
        return EPFApplication.getApplicationModel()
    }

    @Provides
    @Singleton
    fun provideClock(): Clock = Clock.systemUTC()

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // Every consumer shares the "ePlatform" preferences file, which MODE_PRIVATE limits to
        // this app.
        return context.getSharedPreferences("ePlatform", Context.MODE_PRIVATE)
    }



    @Provides
    @Singleton
    fun provideWorkManager(context: Context?): WorkManager {
        return WorkManager.getInstance(context!!)
    }
}
