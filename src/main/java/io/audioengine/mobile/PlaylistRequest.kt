package io.audioengine.mobile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This request object is used when obtaining a playlist for on demand playback.
 */
@JsonClass(generateAdapter = true)
internal data class PlaylistRequest(

  /**
   * The license id
   */
  @Json(name = "license_id")
  val license: String?,

  /**
   * The size of each encrypted chunk.
   */
  @Json(name = "encryption_chunk_size")
  val chunkSize: Int?
)
