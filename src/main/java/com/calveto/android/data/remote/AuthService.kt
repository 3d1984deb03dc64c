package com.calveto.android.data.remote

import com.calveto.android.data.remote.entity.DtoToken
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * REST service used during login to obtain an access token.
 */
interface AuthService {

    /**
     * Auth service
     */
    @FormUrlEncoded
    @POST("identity/connect/token")
    suspend fun login(
        @Suppress("UNUSED") // Suppress the warning for unused parameter
        @Field("grant_type") grantType: String = "client_credentials",
        @Suppress("UNUSED") // Suppress the warning for unused parameter
        @Field("client_id") clientId: String = "android.clientcredentials",
        @Suppress("UNUSED") // Suppress the warning for unused parameter
        @Field("client_secret") clientSecret: String = "secret",
        @Suppress("UNUSED") // Suppress the warning for unused parameter
        @Field("scope") scope: String = "super.execute"
    ): DtoToken
}
