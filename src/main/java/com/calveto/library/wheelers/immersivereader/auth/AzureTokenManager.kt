/*
 * Supplies an Immersive Reader access token and subdomain to a callback, requesting one from the
 * service only when no token is cached or the cached one has expired. A successful response is
 * stored in a single field and reused by later calls, while the results of a new request are
 * delivered on the Android main thread.
 */
package com.calveto.library.wheelers.immersivereader.auth

import android.annotation.SuppressLint
import com.calveto.library.EPFApplication
import com.calveto.library.wheelers.immersivereader.service.AzureTokenResponse
import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService
import com.calveto.library.wheelers.util.PortalUrlHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Handles fetching an Immersive Reader token - when calling
 * [getToken] tokens will be cached and updated automatically when needed.
 */
class AzureTokenManager @Inject constructor(
        private val immersiveReaderService: ImmersiveReaderService
) {

    private var token: AzureTokenResponse? = null

    /**
     * Appends "Z" so a zone-less expiredOn value is read as UTC before its epoch milliseconds are
     * compared with now; a string that fails to parse counts as not expired, so the cached token
     * keeps being used.
     */
    private fun isExpired(token: AzureTokenResponse): Boolean {
        return try {
            @Suppress("NewApi")
            OffsetDateTime.parse(token.expiredOn + "Z", DateTimeFormatter.ISO_ZONED_DATE_TIME).toInstant().toEpochMilli() < System.currentTimeMillis()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, so this class cannot cancel a request in
     * flight.
     */
    @SuppressLint("CheckResult")
    fun getToken(tokenCallback: TokenCallback) {
        if (token == null || isExpired(token!!)) {
            val identifier = EPFApplication.getSharedModel().getUserId()
            immersiveReaderService.getToken(PortalUrlHelper.instance.tokenUrl(identifier))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        //this block executes under the MainThread
                        if (it != null) {
                            // Only a non-null success replaces the cache, and an error leaves any
                            // earlier token in place.
                            token = it
                            tokenCallback.onTokenResponse(it.accessToken,it.subDomain)
                        } else {
                            tokenCallback.onTokenError()
                        }
                          }, {
                          tokenCallback.onTokenError()
                           })
        } else {
            token?.let {
                tokenCallback.onTokenResponse(it.accessToken,it.subDomain)
            }
        }
    }

    interface TokenCallback {
        fun onTokenResponse(token: String,subDomain:String)
        fun onTokenError()
    }
}
