/*
 * Declares the Google sign-in operations with no-op defaults, so an implementation overrides only
 * what it supports.
 */
package com.calveto.wheelers.googlesignin

import android.app.Activity
import android.content.Intent
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL

interface GoogleSignInRepository {

    /**
     * This default yields no Intent, so callers must handle null when no implementation overrides
     * it.
     */
    @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
    fun openSignIn(url: URL, activity: Activity): Intent? = null

    fun hasImplementation(): Boolean = false

    @Throws(UnsupportedEncodingException::class, NullPointerException::class, Exception::class)
    fun onActivityResult(data: Intent): String = ""

    fun logout() {
    }

    fun cleanUp() {
    }

    companion object {
        const val NATIVE_QUERY_PARAM = "native=1"
        const val GOOGLE_SIGN_IN_REQ_CODE = 124
    }
}
