/*
 * Requests a client-credentials token, stores it in persistence and returns it wrapped in Success;
 * any throwable is logged and returned as Error instead of being thrown.
 */
package com.calveto.android.repository

import com.calveto.android.ext.ResultWrapper

import timber.log.Timber

internal suspend fun Repository.loginSafeCall(): ResultWrapper<String?> {
    return try {
        val response = authService.requestToken(
            "client_credentials",
            "CLIENT_ID_PLACEHOLDER",
            "CLIENT_SECRET_PLACEHOLDER",
            "super.execute"
        )

        // A missing token overwrites the stored key with an empty string, while Success still
        // carries null.
        persistence.putString(
            "key_access_token",
            response.accessToken ?: ""
        )

        ResultWrapper.Success(response.accessToken)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
}
