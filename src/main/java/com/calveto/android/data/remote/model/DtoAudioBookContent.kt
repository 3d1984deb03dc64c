/*
 * Wraps the Content object found under the JSON audiobook key, with a generated Moshi adapter.
 */
package com.calveto.android.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.audioengine.mobile.Content

@JsonClass(generateAdapter = true)
data class DtoAudioBookContent(
    @Json(name = "audiobook")
    val audioBook: Content
)
