/*
 * An audio key and its date, mapped by Moshi from the snake_case JSON names audio_key and
 * audio_date.
 */
package io.audioengine.mobile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioKey(
        @Json(name = "audio_key") val audioKey: String? = null,
        @Json(name = "audio_date") val audioDate: String? = null
)
