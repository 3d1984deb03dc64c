/*
 * Retrofit interface for audiobook calls: fetching playback data from a full URL, saving the
 * listening position for one format of a title, and returning a loan. Each call takes its
 * Authorization value from the caller.
 */
package com.calveto.android.data.remote

import com.calveto.android.data.remote.model.DtoAudioCurrentLocation
import com.calveto.library.wheelers.data.model.AudioBookResponse
import com.calveto.library.wheelers.data.model.ReturnLoanRequest
import com.calveto.library.wheelers.data.model.ReturnLoanResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The "Authorization" header is passed in by the caller on every request.
 * */

internal interface AudioService {
    /**
     * Gets the playback information of an audiobook from the given URL.
     */
    @GET
    suspend fun getAudioBookByUrl(
        @Header("Authorization") patronToken: String,
        @Url url: String?
    ): AudioBookResponse

    /**
     * The leading slash makes this path resolve from the host root, not under any path in the base
     * URL. With no return type, a non-2xx reply shows up only as an exception thrown by Retrofit.
     */
    @PUT("/api/titles/{productId}/{formatId}/currentlocation")
    suspend fun updateCurrentLocation(
        @Header("Authorization") patronToken: String,
        @Path("productId") productId: String,
        @Path("formatId") formatId: String,
        @Body location: DtoAudioCurrentLocation,
    )

    @POST("/api/loans/return")
    suspend fun returnLoan(
        @Header("Authorization") patronToken: String,
        @Body returnLoanRequest: ReturnLoanRequest,
    ): ReturnLoanResponse

}
