/*
 * Holds a playlist response: Moshi maps the JSON keys playlist, expires and playlist_token to
 * these fields, using defaults when a key is absent, and Parcelize lets instances travel in an
 * Android Parcel.
 */
package io.audioengine.mobile

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Playlist(
    @Json(name = "playlist")
    val chapters: List<Chapter> = emptyList(),
    @Json(name = "expires")
    val expirationDate: String? = null,
    @Json(name = "playlist_token")
    val token: String? = null
) : Parcelable {
    @Deprecated("")
    class Builder
}
