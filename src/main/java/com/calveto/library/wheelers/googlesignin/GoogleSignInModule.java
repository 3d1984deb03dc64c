package com.calveto.library.wheelers.googlesignin;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

/**
 * Dagger module for google sign in.
 */
@Module
public final class GoogleSignInModule {
    // single shared instance; the constructor is private
    @NotNull
    public static final GoogleSignInModule INSTANCE = new GoogleSignInModule();

    /**
     * The constructor is private, so INSTANCE is the only module object the factory can call.
     */
    private GoogleSignInModule() {}

    @Provides @Singleton
    @NotNull
    public final GoogleSignInRepository provideGoogleSignInRepository() {
        // Builds a new repository each time, but @Singleton means the component keeps only one of
        // them.
        return new GoogleSignInModule$provideGoogleSignInRepository$1();
    }
}
