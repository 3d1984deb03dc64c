/*
 * Retrofit interface that loads audiobook content by content id, authenticated with a Session-Key
 * header.
 */
package com.calveto.android.data.remote

import com.calveto.android.data.remote.model.DtoAudioBookContent
import java.util.UUID
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface FindWayService {

    /**
     * The default is evaluated on each call, so every request made without an explicit uuid gets a
     * fresh random X-Request-Id.
     */
    @GET("audiobooks/{contentId}")
    suspend fun getAudioBook(
        @Path("contentId") contentId: String,
        @Header("Session-Key") sessionKey: String,
        @Header("X-Request-Id") uuid: String = UUID.randomUUID().toString(),
    ): DtoAudioBookContent
}
