/*
 * Declares Retrofit calls that take a full URL from the caller. The GET parses a token reply, and
 * the POST sends an integer map and expects a boolean back.
 */
package com.calveto.library.wheelers.immersivereader.service

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ImmersiveReaderService {
    @GET
    fun getToken(@Url url: String?): Observable<AzureTokenResponse>

    @POST
    fun sendIRSessionDetails(@Url url: String?, @Body param: Map<String, Int>?): Observable<Boolean>
}
