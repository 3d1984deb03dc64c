/*
 * Posts a session report to the portal's tracking address and exposes the outcome as a Single of
 * Boolean. A boolean from the server passes through. A failed request yields false rather than an
 * error, so callers only branch on the value. The portal URL and body map are built when
 * sendSessionDetails is called. The request itself starts only when the returned Single is
 * subscribed.
 */
package com.calveto.library.wheelers.immersivereader.tracking

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.calveto.library.EPFApplication
import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService
import com.calveto.library.wheelers.util.PortalUrlHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SendIRSessionDetailsUseCase @Inject constructor(private val immersiveReaderService: ImmersiveReaderService) {

    @SuppressLint("CheckResult")
    fun sendSessionDetails(irSessionDetails: IRSessionDetails): Single<Boolean> {
        // The URL is read once here, so resubscribing the same Single still uses the portal URL
        // from the time of this call.
        val portalUrl = EPFApplication.getSharedModel().getPortalUrl()
        val details = HashMap<String, Int>()
        with (details) {
            put("productId", irSessionDetails.productId)
            put("formatId", irSessionDetails.formatId)
            put("characters", irSessionDetails.characters)
        }
        // Each subscription sends a new POST, and its result is emitted on the main thread.
        return Single.create<Boolean> { emitter ->
            immersiveReaderService.sendIRSessionDetails(PortalUrlHelper.trackUrl(portalUrl), details)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                     { boolean ->
                        emitter.onSuccess(boolean)
                    },
                    {
                        // a failed request is reported as unsuccessful
                        emitter.onSuccess(false)
                    }
                )
        }
    }
}
