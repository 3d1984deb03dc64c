package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Requests a client-credentials token and persists it before returning, so stored and returned
 * tokens come from the same response.
 */
internal suspend fun Repository.loginSafeCall(): ResultWrapper<String?> =
    try {
        val token = authService.login(
            "client_credentials",
            "CLIENT_ID_PLACEHOLDER",
            "CLIENT_SECRET_PLACEHOLDER",
            "super.execute"
        )
        // The stored value falls back to an empty string; the returned one stays as received.
        persistence.save("key_access_token", token.accessToken.orEmpty())
        ResultWrapper.Success(token.accessToken)
    } catch (throwable: Throwable) {
        // Failures before saving leave any previously stored token untouched.
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
