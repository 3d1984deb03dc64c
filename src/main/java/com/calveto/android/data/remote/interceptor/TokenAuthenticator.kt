/*
 * Answers OkHttp authentication challenges by logging in again. The new token is saved under the
 * key the bearer interceptor reads, and the failed request is returned with the new header.
 * Returning null makes OkHttp give up on the retry.
 */
package com.calveto.android.data.remote.interceptor

import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.AuthService
import com.calveto.android.data.remote.entity.DtoToken
import com.calveto.android.di.AuthApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

@Singleton
class TokenAuthenticator @Inject constructor(
    private val persistence: Persistence,
    @AuthApiService val authService: AuthService
) : Authenticator {

    /**
     * Synchronized so that concurrent challenges run their logins one at a time.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        return runBlocking(Dispatchers.IO) {
            try {
                val newToken: DtoToken = authService.login()
                if (newToken.accessToken.isNullOrEmpty()) {
                    return@runBlocking null
                }

                persistence.save(
                    "key_access_token",
                    newToken.accessToken
                )

                response.request.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer ${newToken.accessToken}")
                    .build()
            } catch (e: Exception) {
                // Any login or save failure is logged and ends in null, so the failing response
                // stands.
                Timber.e(e)
                null
            }
        }
    }
}
