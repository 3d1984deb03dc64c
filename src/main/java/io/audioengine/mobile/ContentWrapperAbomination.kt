/*
 * JSON shape whose only property is a Content under the key audiobook.
 */
package io.audioengine.mobile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentWrapperAbomination(@Json(name = "audiobook") val content: Content)
