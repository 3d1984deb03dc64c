/*
 * A Retrofit interface for the audiobook API. It fetches one audiobook by id and creates a
 * playlist for an audiobook, either as a suspend call or as an RxJava Observable wrapping the full
 * HTTP Response.
 */
package io.audioengine.mobile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

internal interface AudioEngineService {
    @GET("audiobooks/{audiobookId}")
    suspend fun getAudiobook(@Path("audiobookId") contentId: String): ContentWrapperAbomination

    @POST("audiobooks/{audiobookId}/playlists")
    suspend fun createPlaylist(@Path("audiobookId") id: String, @Body playlistRequest: PlaylistRequest): Playlist

    @POST("audiobooks/{audiobookId}/playlists")
    fun createPlaylistObservable(@Path("audiobookId") id: String, @Body playlistRequest: PlaylistRequest): Observable<Response<Playlist>>
}
