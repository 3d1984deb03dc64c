/*
 * Retrofit interface where each call takes its full request URL through @Url and returns an RxJava
 * Observable.
 */
package com.calveto.android.reader.wheelers.immersivereader.service

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ImmersiveReaderService {

    @GET
    fun getToken(@Url url: String): Observable<AzureTokenResponse>

    /**
     * Posts the integer map as the request body and reads the response as a Boolean.
     */
    @POST
    fun sendIRSessionDetails(@Url url: String, @Body param: Map<String, Int>): Observable<Boolean>
}
