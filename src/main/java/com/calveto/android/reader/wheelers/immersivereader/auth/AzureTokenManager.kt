/*
 * Fetches an Azure access token from the portal's token URL, caches it and hands the token and its
 * subdomain to callers through TokenCallback. getToken reuses the cached response until isExpired
 * reports its expiry has passed, and otherwise requests a new one whose result is delivered on the
 * Android main thread. The cached token lives in one mutable field shared by every call on this
 * instance.
 */
package com.calveto.android.reader.wheelers.immersivereader.auth

import android.annotation.SuppressLint
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.wheelers.immersivereader.service.AzureTokenResponse
import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService
import com.calveto.library.wheelers.util.PortalUrlHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class AzureTokenManager @Inject constructor(private val immersiveReaderService: ImmersiveReaderService, private val model : EPFApplicationModel) {

    interface TokenCallback {
        fun onTokenResponse(token: String, subDomain: String)
        fun onTokenError(error: Throwable? = null)
    }

    private var token: AzureTokenResponse? = null
    private fun isExpired(token: AzureTokenResponse): Boolean {
        try {
            // A "Z" is appended so that the zone-less expiry string is read as UTC. Any parse
            // failure falls through to false, so an unreadable expiry keeps the cached token in
            // use.
            val dateTime = OffsetDateTime.parse(token.expiredOn + "Z", DateTimeFormatter.ISO_ZONED_DATE_TIME)
            if (dateTime != null) {
                if (dateTime.toInstant().toEpochMilli() < System.currentTimeMillis()) {
                    return true
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    @SuppressLint("Deprecation")
    fun getToken(tokenCallback: TokenCallback) {
        if (token == null || isExpired(token!!)) {
            immersiveReaderService.getToken(PortalUrlHelper.tokenUrl(model.baseUrl))
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    if (response != null) {
                        // Only a non-null response replaces the cache, so a failed refresh leaves
                        // the earlier token stored.
                        token = response
                        tokenCallback.onTokenResponse(response.accessToken, response.subDomain)
                    } else {
                        tokenCallback.onTokenError()
                    }
                }) { t -> tokenCallback.onTokenError(t) }
        } else {
            if (token != null) tokenCallback.onTokenResponse(token!!.accessToken, token!!.subDomain)
        }
    }
}
