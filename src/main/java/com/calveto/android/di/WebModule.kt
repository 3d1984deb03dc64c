/*
 * Hilt object module for the singleton component; its function returns a new WebInterface on each
 * call.
 */
package com.calveto.android.di

import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
object WebModule {

    fun provideWebInterface(): WebInterface = WebInterface()
}
