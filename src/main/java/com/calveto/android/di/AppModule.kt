/*
 * Hilt module in the singleton component that hands out a directly constructed
 * EPLFirebaseMessagingService, a new one on each injection.
 */
package com.calveto.android.di

import com.calveto.android.service.EPLFirebaseMessagingService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class AppModule {

    @Provides
    fun provideFirebaseMessagingService() = EPLFirebaseMessagingService()
}
