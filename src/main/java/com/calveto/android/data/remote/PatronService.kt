/*
 * Retrofit interface for patron account calls: profile and settings, profile image upload and
 * removal, loans, notifications, search suggestions and facets, and progress for levelled and
 * decodable reading. Most methods return the decoded body and throw on a non-2xx reply. A few
 * return a Response, so the caller reads the status itself.
 */
package com.calveto.android.data.remote

import com.calveto.android.data.remote.model.DtoBook
import com.calveto.android.data.remote.model.DtoDataPage
import com.calveto.android.data.remote.model.DtoFilter
import com.calveto.android.data.remote.model.DtoNotification
import com.calveto.android.data.remote.model.DtoProfile
import com.calveto.android.data.remote.model.DtoProfileRequest
import com.calveto.android.data.remote.model.DtoProfileSetting
import com.calveto.android.data.remote.model.DtoSuggestion
import com.calveto.android.data.remote.model.DtoUserProfile
import com.calveto.android.data.remote.model.junior.DecodableReadersLevel
import com.calveto.android.data.remote.model.junior.DecodableResourcesLevel
import com.calveto.android.data.remote.model.junior.LevelledGroup
import com.calveto.android.data.remote.model.junior.LevelledProgress
import okhttp3.ResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface PatronService {


    /**
     * Only this call and getLoans take an Authorization header as a parameter; the other methods
     * here send no header themselves.
     */
    @GET("api/notifications")
    suspend fun getNotifications(
        @Header("Authorization") partonToken: String,
    ): DtoNotification


    /**
     * Both this call and getUserProfile read the profile but decode it into different models. This
     * path resolves under the base URL's path, while the one with a leading slash resolves from
     * the host root.
     */
    @GET("api/profile")
    suspend fun getProfile(): DtoProfile

    @GET("/api/profile")
    suspend fun getUserProfile(): DtoUserProfile

    /**
     * Returning Response means a non-2xx status reaches the caller instead of throwing, and the
     * body may then be null.
     */
    @PATCH("api/profile")
    suspend fun updateProfile(@Body profileRequests: List<DtoProfileRequest>):Response<DtoProfile>

    @GET("api/profile/settings")
    suspend fun getProfileSettings(): List<DtoProfileSetting>

    /**
     * This takes the same request list as updateProfile but returns the decoded setting directly,
     * so failures throw.
     */
    @PATCH("api/profile/settings")
    suspend fun updateProfileSettings(@Body profileRequests: List<DtoProfileRequest>): DtoProfileSetting

    /**
     * Because the part has no name in its annotation, the MultipartBody.Part passed in must carry
     * its own form name and filename.
     */
    @Multipart
    @POST("api/profile/uploadimage")
    suspend fun uploadProfileImage( @Part image: MultipartBody.Part)

    /**
     * The window value is sent as given in the query string.
     */
    @GET("api/loans")
    suspend fun getLoans(@Header("Authorization") partonToken: String, @Query("window") window: String):DtoDataPage<DtoBook>

    //autocomplete
    @GET("api/search/autocomplete")
    suspend fun getAutocompleteSuggestions(
        @Query("keyword") keyword: String?,
    ): List<DtoSuggestion>

    //search-facets
    @GET("api/search/facet")
    suspend fun getFacets(
        @Query("keyword") keyword: String?,
        @Query("age") age: String?,
        @Query("scope") scope: String?,
        @Query("category") category: String?,
        @Query("format") format: String?,
        @Query("language") language: String?,
        @Query("categoryType") categoryType: String?,
        @Query("arBookLevel") arBookLevel: String?,
        @Query("arPoints") arPoints: String?,
        @Query("arInterestLevel") arInterestLevel: String?,
        @Query("arQuizNo") arQuizNo: String?,
        @Query("arTerritoryCode") arTerritoryCode: String?,
        @Query("authorName") authorName: String?,
        @Query("seriesName") seriesName: String?,
        @Query("publisherName") publisherName: String?,
        @Query("compilationId") compilationId: String?,
        @Query("fields") fields: String?,
        ):List<DtoFilter>

    @GET("/api/levelled/groups")
    suspend fun getLevelledGroups():List<LevelledGroup>



    /**
     * Retrofit leaves out any null query value, so a null tagName or supplierId is simply not
     * sent. The same holds for every nullable query in this interface.
     */
    @GET("/api/levelled/progress")
    suspend fun getLevelledProgress(@Query("tagName") tagName: String?, @Query("supplierId") supplierId: Int?):List<LevelledProgress>

    /**
     * This call and getDecodableResourcesProgress send the same producttagname query but hit
     * different endpoints and decode into different level types.
     */
    @GET("/api/decodables/progress")
    suspend fun getDecodableReadersProgress(@Query("producttagname") productGroupName:String?):List<DecodableReadersLevel>

    @GET("/api/decodables/resources")
    suspend fun getDecodableResourcesProgress(@Query("producttagname") productGroupName:String?):List<DecodableResourcesLevel>

    /**
     * The raw Response lets the caller judge from the status code whether removal worked.
     */
    @DELETE("api/profile/uploadimage")
    suspend fun deleteProfileImage(): Response<ResponseBody>

}
