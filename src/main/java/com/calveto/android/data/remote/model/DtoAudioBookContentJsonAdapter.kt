/*
 * Reads and writes DtoAudioBookContent as a JSON object holding one audiobook field. The nested
 * value is handled by a Content adapter that the Moshi instance supplies at construction. Reading
 * matches keys against a fixed options table and skips any others.
 */
package com.calveto.android.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.audioengine.mobile.Content

public class DtoAudioBookContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DtoAudioBookContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("audiobook")

  private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, emptySet(),
      "audioBook")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DtoAudioBookContent").append(')')
    }

  public override fun fromJson(reader: JsonReader): DtoAudioBookContent {
    var audioBook: Content? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for audiobook and -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once rather than leaving the field unset.
          audioBook = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioBook",
              "audiobook", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no audiobook key appeared, this throws a missing-property error; a repeated key keeps the
    // last value read.
    return DtoAudioBookContent(
        audioBook = audioBook ?: throw Util.missingProperty("audioBook", "audiobook", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DtoAudioBookContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audiobook")
    contentAdapter.toJson(writer, value_.audioBook)
    writer.endObject()
  }
}
