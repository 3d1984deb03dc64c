/*
 * Declares the sign-in contract with default bodies, so an implementer overrides only what it
 * needs; the defaults report not signed in, build no intent, parse to an empty string and do
 * nothing on sign-out or session clearing.
 */
package com.calveto.library.wheelers.googlesignin

import android.app.Activity
import android.content.Intent
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL

interface GoogleSignInRepository {
    fun isSignedIn(): Boolean {
        return false
    }

    @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
    fun buildSignInIntent(url: URL, activity: Activity): Intent? {
        return null
    }

    @Throws(UnsupportedEncodingException::class, NullPointerException::class, Exception::class)
    fun parseSignInResult(data: Intent): String {
        return ""
    }

    fun signOut(){

    }

    fun clearSession(){

    }

    companion object
}
