/*
 * Declares app-wide Retrofit calls. The version and feedback calls return a raw Response, so an
 * error status does not throw and callers read the status and body themselves. The list calls
 * parse the body and throw on an error status. Paths that start with a slash resolve from the host
 * root, not from the base URL's path.
 */
package com.calveto.android.data.remote

import com.calveto.android.data.remote.entity.DtoFeedback
import com.calveto.android.data.remote.entity.DtoSavedListItem
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Application generic REST services
 */
interface MiscService {

    /** app version service */
    @GET("api/home/appversion")
    suspend fun getAppVersion(): Response<ResponseBody>

    /** feedback service */
    @POST("api/notifications/email")
    suspend fun sendFeedback(@Body feedback: DtoFeedback): Response<ResponseBody>


    /**
     * title request filters
     */
    @GET("/api/titles/requeststatus")
    suspend fun getTitleRequestFilters(): List<DtoTitleRequestFilter>

    /**
     * About Saved List
     */
    @GET("/api/titles/savedlist")
    suspend fun getSavedList(): List<DtoSavedListItem>

    /**
     * The plain String is the whole POST body, so its wire format depends on the converter
     * configured on the Retrofit instance. It shares its path with getSavedList.
     */
    @POST("/api/titles/savedlist")
    suspend fun addSavedList(
        @Body listName: String
    ): Boolean
}
