/*
 * Declares the Retrofit multipart POST that sends feedback. The target URL is passed with each
 * call, and the subject and body go as named parts.
 */
package com.calveto.wheelers.feedback.data.network

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FeedbackService {

    @Multipart
    @POST
    fun sendFeedback(
        @Url feedbackUrl: String,
        @Part("Subject") subject: RequestBody,
        @Part("BodyText") bodyText: RequestBody
    ): Completable

}
