package com.calveto.library.wheelers.googlesignin;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GoogleSignInRepository provided by GoogleSignInModule; every method delegates to
 * GoogleSignInRepository.DefaultImpls.
 */
public final class GoogleSignInModule$provideGoogleSignInRepository$1
        implements GoogleSignInRepository {
    /**
     * This class holds no state; every call delegates to the interface's default implementations
     * and passes this as the receiver.
     */
    GoogleSignInModule$provideGoogleSignInRepository$1() {
    }

    /**
     * Any exception thrown by the default implementation is passed on unchanged to the caller.
     */
    @Override
    @NotNull public String parseSignInResult(@NotNull Intent intent) throws UnsupportedEncodingException,
            NullPointerException, Exception {
        return GoogleSignInRepository.DefaultImpls.parseSignInResult(this, intent);
    }

    @Override
    public boolean isSignedIn() {
        return GoogleSignInRepository.DefaultImpls.isSignedIn(this);
    }

    /**
     * A null result can come from the default implementation and is returned to the caller
     * unchanged.
     */
    @Override
    @Nullable public Intent buildSignInIntent(@NotNull URL url,
            @NotNull Activity activity)
            throws UnsupportedEncodingException, MalformedURLException {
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
}
