/*
 * Converts a PlaylistRequest to and from a JSON object with the keys "license_id" and
 * "encryption_chunk_size", and skips unknown keys. Both properties are nullable and are assigned
 * straight from the reader. A missing key or a JSON null therefore both give null, and the
 * constructor is called directly, with no presence mask. toJson always writes both names in a
 * fixed order.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PlaylistRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("license_id",
      "encryption_chunk_size")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "license")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "chunkSize")

  override fun fromJson(reader: JsonReader): PlaylistRequest {
    var license: String? = null
    var chunkSize: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // If a key is repeated, the last value read overwrites the earlier ones.
        0 -> license = nullableStringAdapter.fromJson(reader)
        1 -> chunkSize = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PlaylistRequest(
        license = license,
        chunkSize = chunkSize
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaylistRequest?) {
    // Null values throw, so a nullSafe wrapper is needed to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("license_id")
    nullableStringAdapter.toJson(writer, value.license)
    writer.name("encryption_chunk_size")
    nullableIntAdapter.toJson(writer, value.chunkSize)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlaylistRequest").append(')') }
}
