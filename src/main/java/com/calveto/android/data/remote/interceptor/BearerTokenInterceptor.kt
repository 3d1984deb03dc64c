/*
 * Attaches a bearer token to every outgoing request: each call reads the stored access token,
 * copies the request with an Authorization header added, and passes the copy down the chain.
 */
package com.calveto.android.data.remote.interceptor

import com.calveto.android.data.persistent.Persistence
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class BearerTokenInterceptor @Inject constructor(private val persistence: Persistence) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the network thread until the first stored value arrives; when nothing is stored,
        // the empty default yields the bare value "Bearer ".
        val accessToken = runBlocking {
            persistence.read(
                "key_access_token",
                ""
            ).first()
        }

        val newRequest =
            chain.request().newBuilder().addHeader("Authorization", "Bearer $accessToken")
        return try {
            chain.proceed(newRequest.build())
        } catch (e: Exception) {
            throw IOException(e.message)
        }
    }
}
