/*
 * An OkHttp interceptor that rebuilds each outgoing request with client-key, diagnostics and
 * bearer authorization headers from HeaderProvider, then passes it on.
 */
package com.calveto.android.reader.core

import com.calveto.android.reader.wheelers.util.HeaderProvider
import okhttp3.Interceptor
import okhttp3.Response

class ReaderTokenInterceptor(
    private val headerProvider: HeaderProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is fetched for currentLibraryId on every call, so changing the library affects
        // the next request; addHeader appends, keeping any same-named headers.
        val request = chain.request().newBuilder()
            .addHeader("Client-Key", headerProvider.clientId)
            .addHeader("Diagnostics", headerProvider.diagnostics)
            .addHeader(
                "Authorization",
                "Bearer ${headerProvider.getPartonToken(headerProvider.currentLibraryId)}"
            )
            .build()

        return chain.proceed(request)
    }
}
