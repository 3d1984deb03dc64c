/*
 * Sends feedback text as a multipart upload and turns the outcome into a FeedbackResult.
 */
package com.calveto.wheelers.feedback.data

import com.calveto.wheelers.feedback.data.network.FeedbackService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class FeedbackRepository(private val feedbackService: FeedbackService) {

    fun sendFeedback(feedbackUrl: String, subject: String, bodyText: String): Single<FeedbackResult> {
        // Both strings become text/plain parts, and the call runs on the IO scheduler. Completion
        // becomes Success and any error becomes UnknownError, so the returned Single never fails.
        return feedbackService.sendFeedback(
            feedbackUrl = feedbackUrl,
            subject = RequestBody.create("text/plain".toMediaTypeOrNull(), subject),
            bodyText = RequestBody.create("text/plain".toMediaTypeOrNull(), bodyText)
        ).subscribeOn(Schedulers.io())
            .toSingleDefault<FeedbackResult>(FeedbackResult.Success)
            .onErrorReturnItem(FeedbackResult.UnknownError)
    }
}
