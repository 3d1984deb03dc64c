/*
 * Supplies Dagger with one shared GoogleSignInRepositoryImpl as the GoogleSignInRepository, built
 * without any dependencies.
 */
package com.calveto.googlesignin

import com.calveto.wheelers.googlesignin.GoogleSignInRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object GoogleSignInModule {
    @Provides
    @Singleton
    fun provideGoogleSignInRepository(): GoogleSignInRepository {
        return GoogleSignInRepositoryImpl()
    }
}
