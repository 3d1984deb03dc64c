/*
 * Converts Chapter to and from JSON with Moshi, reading part_number and chapter_number into the
 * part and chapter properties. fromJson matches each name by its position in options and clears
 * one bit of a mask for each field it reads. It then calls the Chapter constructor directly if all
 * nine fields were present. Otherwise it calls a reflected defaults constructor so Chapter's own
 * default values fill the absent fields. toJson writes all nine fields in a fixed order under the
 * same names.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChapterJsonAdapter(moshi: Moshi) : JsonAdapter<Chapter>() {
  /**
   * The index of each name here is the branch number in fromJson's selectName switch, so
   * reordering this list breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentId",
      "part_number", "chapter_number", "duration", "downloadStatus", "size", "key", "url",
      "playlistToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "part")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "duration")

  private val downloadStatusAdapter: JsonAdapter<DownloadStatus> =
      moshi.adapter(DownloadStatus::class.java, emptySet(), "downloadStatus")

  @Volatile
  private var constructorRef: Constructor<Chapter>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Chapter").append(')')
    }

  override fun fromJson(reader: JsonReader): Chapter {
    var contentId: String? = null
    // These initial values are placeholders. Whether one reaches Chapter depends on that field's
    // mask bit.
    var part: Int? = 0
    var chapter: Int? = 0
    var duration: Long? = 0L
    var downloadStatus: DownloadStatus? = null
    var size: Long? = 0L
    var key: String? = null
    var url: String? = null
    var playlistToken: String? = null

    reader.beginObject()
    // All bits start set, and each field read clears its own bit: bit 0 is contentId and bit 8 is
    // playlistToken. For example, if only contentId and part_number appear, mask0 = -1 and ~1 and
    // ~2 = -4.
    var mask0 = -1
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null for a non-null property throws here. contentId, key, url and playlistToken
          // accept null instead.
          part = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("part", "part_number", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          chapter =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapter", "chapter_number", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          duration = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          downloadStatus = downloadStatusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("downloadStatus", "downloadStatus", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          key = stringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          playlistToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        -1 -> {
          // Unknown names are ignored by skipping both the name and its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has exactly the low nine bits clear, meaning every field appeared. Each of part
    // through size then holds a value assigned from the JSON.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Chapter(contentId, part!!, chapter!!, duration!!, downloadStatus!!, size!!, key, url,
          playlistToken)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Chapter> = this.constructorRef ?: Chapter::class.java.getDeclaredConstructor(String::class.java,
          Integer.TYPE, Integer.TYPE, java.lang.Long.TYPE, DownloadStatus::class.java,
          java.lang.Long.TYPE, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed so that the bits still set mark which parameters the defaults constructor
      // replaces with defaults. With mask0 = -4, bits 2 to 8 are set, so those seven fields take
      // defaults. The trailing null fills the marker parameter.
      val constructorResult: Chapter = localConstructor.newInstance(contentId, part, chapter, duration,
          downloadStatus, size, key, url, playlistToken, mask0, null)
      return constructorResult
    }
  }

  override fun toJson(writer: JsonWriter, value_: Chapter?) {
    // Nullable values must be written through an adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The names written here match those in options, so this output reads back through fromJson.
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)

    writer.name("part_number")
    intAdapter.toJson(writer, value_.part)

    writer.name("chapter_number")
    intAdapter.toJson(writer, value_.chapter)

    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)

    writer.name("downloadStatus")
    downloadStatusAdapter.toJson(writer, value_.downloadStatus)

    writer.name("size")
    longAdapter.toJson(writer, value_.size)

    writer.name("key")
    stringAdapter.toJson(writer, value_.key)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.name("playlistToken")
    stringAdapter.toJson(writer, value_.playlistToken)

    writer.endObject()
  }
}
