/*
 * Posts an immersive reader session's product, format and character counts to a tracking URL built
 * from the application's base URL. The result is wrapped in a Single that only ever succeeds,
 * carrying true or false. The service result is observed on the Android main thread before it is
 * passed into the Single.
 */
package com.calveto.android.reader.wheelers.immersivereader.tracking

import android.annotation.SuppressLint
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService
import com.calveto.library.wheelers.util.PortalUrlHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class SendIRSessionDetailsUseCase @Inject constructor(
    private val immersiveReaderService: ImmersiveReaderService,
    private val epfApplicationModel: EPFApplicationModel
) {

    @SuppressLint
    fun sendSessionDetails(irSessionDetails: IRSessionDetails): Single<Boolean> {

        // The base URL is read when this method is called, not when the Single is later
        // subscribed.
        val baseUrl = epfApplicationModel.baseUrl
        // The keys become the posted body fields, and each value is copied unchanged from the
        // matching IRSessionDetails property.
        val params = HashMap<String, Int>()
        params["productId"] = irSessionDetails.productId
        params["formatId"] = irSessionDetails.formatId
        params["characters"] = irSessionDetails.characters

        // Nothing is sent until the Single is subscribed, and each subscription posts a new
        // request.
        return Single.create { single ->

            val endpoint = PortalUrlHelper.trackUrl(baseUrl)
            val immersiveReaderSession = immersiveReaderService.sendIRSessionDetails(endpoint, params)
                .observeOn(AndroidSchedulers.mainThread())

            // Errors are reported as an unsuccessful send instead of failing the Single
            immersiveReaderSession.subscribe(
                { successResponse: Boolean ->
                    single.onSuccess(successResponse)
                },
                { error: Throwable ->
                    single.onSuccess(false)
                }
            )
        }
    }
}
