/*
 * Dagger module that hands out a GoogleSignInRepository through one shared module instance. The
 * provided repository keeps no state of its own: each of its methods forwards to the matching
 * static method in GoogleSignInRepository.DefaultImpls. It passes itself as the receiver, so those
 * shared implementations can call its other methods.
 */
package com.calveto.library.wheelers.googlesignin;

import android.app.Activity;
import android.content.Intent;

import dagger.Module;
import dagger.Provides;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dagger module for google sign in.
 */
@Module
public final class GoogleSignInModule {
    // single shared instance; the constructor is private
    @NotNull
    public static final GoogleSignInModule INSTANCE = new GoogleSignInModule();

    /**
     * The constructor is private so that INSTANCE, which
     * GoogleSignInModule_ProvideGoogleSignInRepositoryFactory calls, stays the only module object.
     */
    private GoogleSignInModule() {}

    @Provides @Singleton
    @NotNull
    public final GoogleSignInRepository provideGoogleSignInRepository() {
        /*
         * GoogleSignInRepository provided by GoogleSignInModule; every method delegates to
         * GoogleSignInRepository.DefaultImpls.
         */
        return new GoogleSignInRepository() {

            @Override
            @NotNull public String parseSignInResult(@NotNull Intent intent) throws UnsupportedEncodingException,
                    NullPointerException, Exception {
                return GoogleSignInRepository.DefaultImpls.parseSignInResult(this, intent);
            }

            @Override
            public boolean isSignedIn() {
                return GoogleSignInRepository.DefaultImpls.isSignedIn(this);
            }

            @Override
            @Nullable public Intent buildSignInIntent(@NotNull URL url,
                    @NotNull Activity activity)
                    throws UnsupportedEncodingException, MalformedURLException {
                // May return null, as the @Nullable on this override allows, so callers must check
                // the result before launching it.
                return GoogleSignInRepository.DefaultImpls.buildSignInIntent(this, url, activity);
            }

            @Override
            public void signOut() {
                GoogleSignInRepository.DefaultImpls.signOut(this);
            }

            @Override
            public void clearSession() {
                GoogleSignInRepository.DefaultImpls.clearSession(this);
            }
        };
    }
}
