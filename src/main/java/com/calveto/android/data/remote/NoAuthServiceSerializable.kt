package com.calveto.android.data.remote

import com.calveto.android.data.remote.entity.audio.AudiobookChapterInfo
import com.calveto.android.data.remote.entity.audio.AudiobookChapterUrl
import com.calveto.android.data.remote.entity.audio.DtoAudioCurrentLocation
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocationRequest
import com.calveto.android.data.remote.entity.serialized.DtoProfile
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.data.remote.entity.serialized.DtoReturnLoanRequest
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTokenRequest
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTokenResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call here takes the Authorization header value as an explicit argument. Retrofit sends
 * that value exactly as given, so the caller must include any scheme prefix. Paths that start with
 * "/" ignore any path segment in the base URL. getProfile uses a relative path, so it resolves
 * under that segment.
 */
interface NoAuthServiceSerializable {

    /**
     * /api/titles/{productId}/{formatId}/readerinfo
     * @param preview requests preview information for the title
     */
    @GET("/api/titles/{productId}/{formatId}/readerinfo")
    suspend fun getReaderInfo(
        @Header("Authorization") patronToken: String,
        @Path(value = "productId") productId: Int,
        @Path(value = "formatId") formatId: String,
        @Query(value = "preview") preview: Boolean = false
    ): Response<DtoReaderInfo?>


    /**
     * Synchronize current location of an audiobook title.
     * @param productId product identifier
     * @param formatId  product format identifier
     */
    @PUT("/api/titles/{productId}/{formatId}/currentlocation")
    suspend fun syncAudioCurrentLocation(
        @Header("Authorization") patronBearer: String,
        @Path(value = "productId") productId: String,
        @Path(value = "formatId") formatId: String,
        @Body location: DtoAudioCurrentLocation
    )

    /**
     * Synchronize current location of a title.
     * @param productId product identifier
     * @param formatId  product format identifier
     */
    @PUT("/api/titles/{productId}/{formatId}/currentlocation")
    suspend fun syncCurrentLocation(
        @Header("Authorization") patronBearer: String,
        @Path(value = "productId") productId: String,
        @Path(value = "formatId") formatId: String,
        @Body location: DtoCurrentLocationRequest
    )

    /**
     * Returns a loaned book
     */
    @POST("/api/loans/return")
    suspend fun returnBook(
        @Header("Authorization") patronBearer: String,
        @Body returnLoanRequest: DtoReturnLoanRequest
    ): DtoBook

    /**
     * Audiobook chapters service.
     * @param productId product identifier
     */
    @GET("/api/audios/{productId}/chapters")
    suspend fun getChapters(
        @Header("Authorization") patronToken: String,
        @Path(value = "productId") productId: String
    ): List<AudiobookChapterInfo>

    /**
     * Audiobook chapter urls service.
     * @param productId product identifier
     * @param checkoutId checkout identifier
     */
    @GET("/api/audios/{productId}/checkouts/{checkoutId}")
    suspend fun getChaptersUrl(
        @Header("Authorization") patronToken: String,
        @Path(value = "productId") productId: String,
        @Path(value = "checkoutId") checkoutId: String
    ): List<AudiobookChapterUrl>

    // Get patron details
    @GET("api/profile")
    suspend fun getProfile(@Header("Authorization") patronBearer: String): DtoProfile

    // register patron device for notifications
    @POST("/api/notifications/fcmtoken")
    suspend fun registerFCMToken(
        @Header("Authorization") patronBearer: String,
        @Body body: DtoFCMTokenRequest
    ): DtoFCMTokenResult

    // updated patron device identifications for notifications
    @PUT("/api/notifications/fcmtoken/{oldDeviceToken}")
    suspend fun updateFCMToken(
        @Header("Authorization") patronBearer: String,
        @Path(value = "oldDeviceToken") oldDeviceToken: String,
        @Body body: DtoFCMTokenRequest
    ): List<DtoFCMTokenResult>
}
