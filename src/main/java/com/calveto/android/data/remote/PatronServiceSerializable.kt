/*
 * Declares the Retrofit suspend calls for a logged-in patron: loans, notifications, profile and
 * avatar, search, decodable and levelled reading, and push messages. Only getLoanBooks and
 * getNotifications pass an Authorization header here. An error status throws HttpException unless
 * the return type is wrapped in Response. Paths that start with a slash resolve from the host
 * root, and the others are appended to the base URL's path.
 */
package com.calveto.android.data.remote

import com.calveto.android.data.remote.entity.DtoFilter
import com.calveto.android.data.remote.entity.DtoProfileSetting
import com.calveto.android.data.remote.entity.DtoSuggestion
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.data.remote.entity.junior.DecodableReadersGame
import com.calveto.android.data.remote.entity.junior.DecodableResourcesLevel
import com.calveto.android.data.remote.entity.junior.GameBook
import com.calveto.android.data.remote.entity.junior.LevelledLevel
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.DtoProfile
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMPatch
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTopic
import com.calveto.android.data.remote.entity.serialized.notification.DtoNotification
import com.calveto.android.data.remote.model.DtoDataPage
import com.calveto.android.data.remote.model.DtoUserProfile
import com.calveto.android.data.remote.model.junior.LevelledGroup
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Patron REST profile services during and post login.
 */
interface PatronServiceSerializable {

    /** Gets all the loan and reserves for the user */
    @GET("api/loans")
    suspend fun getLoanBooks(
        @Header("Authorization") partonToken: String,
        @Query(value = "window") window: String
    ): DtoDataPage<DtoBook>


    /**
     * The token is sent unchanged as the Authorization header value. The body parses into a single
     * DtoNotification, not a list.
     */
    @GET("api/notifications")
    suspend fun getNotifications(
        @Header("Authorization") partonToken: String
    ): DtoNotification

    /**
     * The leading slash resolves from the host root, while the relative api/profile calls below
     * join the base URL's path.
     */
    @GET("/api/profile")
    suspend fun getUserProfile(): DtoUserProfile

    @GET("api/profile/settings")
    suspend fun getProfileSettings(): List<DtoProfileSetting>

    /**
     * The PATCH body is a list of DtoProfileRequest entries. Response keeps an error status from
     * throwing, so callers check isSuccessful and allow for a null body.
     */
    @PATCH("api/profile")
    suspend fun updateProfile(@Body profileRequests: List<DtoProfileRequest>): Response<DtoProfile>

    /**
     * The result is not wrapped, so an error status throws. A single DtoProfileSetting is parsed
     * even though a list is sent.
     */
    @PATCH("api/profile/settings")
    suspend fun updateProfileSettings(@Body profileRequests: List<DtoProfileRequest>): DtoProfileSetting

    @Multipart
    @POST("api/profile/uploadimage")
    suspend fun uploadAvatar(@Part image: MultipartBody.Part)

    /**
     * Uses the same path as the upload, but with DELETE. The raw Response exposes the status
     * without an exception.
     */
    @DELETE("api/profile/uploadimage")
    suspend fun deleteAvatar(): Response<ResponseBody>

    /**
     * A null keyword leaves the parameter out of the URL.
     */
    @GET("api/search/autocomplete")
    suspend fun searchLibrary(
        @Query(value = "keyword") keyword: String?
    ): List<DtoSuggestion>

    /**
     * Each filter defaults to null and each null is omitted. For example, keyword = "cat" with age
     * = "5" sends ?keyword=cat&age=5, in declaration order.
     */
    @GET("api/search/facet")
    suspend fun fetchBrowseFilters(
        @Query(value = "keyword") keyword: String? = null,
        @Query(value = "age") age: String? = null,
        @Query(value = "scope") scope: String? = null,
        @Query(value = "category") category: String? = null,
        @Query(value = "format") format: String? = null,
        @Query(value = "language") language: String? = null,
        @Query(value = "categoryType") categoryType: String? = null,
        @Query(value = "arBookLevel") arBookLevel: String? = null,
        @Query(value = "arPoints") arPoints: String? = null,
        @Query(value = "arInterestLevel") arInterestLevel: String? = null,
        @Query(value = "arQuizNo") arQuizNo: String? = null,
        @Query(value = "arTerritoryCode") arTerritoryCode: String? = null,
        @Query(value = "authorName") authorName: String? = null,
        @Query(value = "seriesName") seriesName: String? = null,
        @Query(value = "publisherName") publisherName: String? = null,
        @Query(value = "compilationId") compilationId: String? = null,
        @Query(value = "fields") fields: String? = null
    ): List<DtoFilter>

    /** Decodable */
    @GET("/api/decodables/progress")
    suspend fun getDecodableReadersLevels(@Query("productTagName") productGroupName: String?): List<DecodableLevel>

    /**
     * The argument is sent as the productTagName query, as in the progress call above. A null
     * value omits it.
     */
    @GET("/api/decodables/resources")
    suspend fun getDecodableResourcesLevels(@Query("productTagName") productGroupName: String?): List<DecodableResourcesLevel>

    @GET("/api/decodables/games")
    suspend fun getDecodableReadersGames(): List<DecodableReadersGame>

    /**
     * gameName is encoded into the path. gameLevelId is always sent as a query, and productId is
     * left out when it is null.
     */
    @GET("/api/decodables/games/{gameName}/url")
    suspend fun getDecodableReadersGameLink(
        @Path("gameName") gameName: String,
        @Query("gameLevelId") gameLevelId: Int,
        @Query("productId") productId: Int? = null
    ): String

    /**
     * Here gameLevelId is a path segment, not a query as in the link call.
     */
    @GET("/api/decodables/games/{gameName}/{gameLevelId}/books")
    suspend fun getDecodableReadersGameBooks(
        @Path("gameName") gameName: String,
        @Path("gameLevelId") gameLevelId: Int
    ): List<GameBook>

    /** Levelled */
    @GET("/api/levelled/groups")
    suspend fun getLevelledGroups(): List<LevelledGroup>

    /**
     * Either value may be null and is then omitted. For example, supplierId = null sends only
     * tagName.
     */
    @GET("/api/levelled/progress")
    suspend fun getLevelledProgress(
        @Query("tagName") tagName: String?,
        @Query("supplierId") supplierId: Int?
    ): List<LevelledLevel>

    /** List notifications */
    @GET("/api/notifications/fcmToken/{deviceToken}/messages")
    suspend fun getFCMMessages(
        @Path(value = "deviceToken") deviceToken: String,
        @Query(value = "isRead") isRead: Boolean?
    ): List<DtoFCMMessage>

    /** set an individual notification as read notifications */
    @PATCH("/api/notifications/{fcmMessageId}")
    suspend fun readMessage(
        @Path(value = "fcmMessageId") fcmMessageId: Int,
        @Body
        patchOperation: List<DtoFCMPatch> = listOf(
            DtoFCMPatch("replace", "/isRead", "true"),
        )
    ): DtoFCMMessage?

    /** Mark all notifications as read */
    @PUT("/api/notifications/fcmToken/{deviceToken}/messages/read")
    suspend fun readAllMessages(
        @Path(value = "deviceToken") deviceToken: String
    ): List<DtoFCMMessage>

    /**
     * Uses the lowercase fcmtoken path that registerFCMToken posts to, with the device token in
     * the path. The Boolean is parsed from the response body.
     */
    @DELETE("/api/notifications/fcmtoken/{deviceToken}")
    suspend fun unregisterFCMToken(
        @Path(value = "deviceToken") deviceToken: String
    ): Boolean

    /** List notification topics */
    @GET("/api/notifications/topics")
    suspend fun getFCMTopics(): List<DtoFCMTopic>

}
