/*
 * Sets a bearer Authorization header on each request. A token the caller already put on the
 * request is kept, and otherwise the value from the active library in the local database is used.
 */
package com.calveto.android.data.remote.interceptor

import com.calveto.android.data.local.AppDatabase
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class PatronTokenInterceptor @Inject constructor(private val database: AppDatabase) :
    Interceptor {
    companion object {
        const val AUTHORIZATION = "Authorization"
    }

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val accessToken = chain.request().header(AUTHORIZATION) ?: ""
        // Read on every request, even when the caller's token will win; a null result becomes an
        // empty string.
        val db = database.getLibraryDao().observeActiveLibrary().first().orEmpty()
        // A token already set on the request wins over the stored one
        val newRequest = chain.request().newBuilder().removeHeader(AUTHORIZATION)
            .addHeader(
                AUTHORIZATION,
                "Bearer " + accessToken.ifEmpty { db }
            )
        // Failures from the chain are rethrown as IOException, keeping only the message and
        // dropping the original cause.
        try {
            return@runBlocking chain.proceed(
                newRequest.build()
            )
        } catch (e: Exception) {
            throw IOException(e.message)
        }
    }
}
