/*
 * Converts a Playlist to and from a JSON object with the keys "playlist", "expires" and
 * "playlist_token". fromJson accepts the keys in any order and skips unknown ones. It clears one
 * bit of a mask for each known key it sees. If every key was seen, it calls the Playlist
 * constructor directly. Otherwise it uses the constructor that takes the mask plus a marker, so
 * set bits mark the properties that get their declared defaults. That reflective constructor is
 * looked up once and kept in a volatile field.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaylistJsonAdapter(moshi: Moshi) : JsonAdapter<Playlist>() {
  /**
   * The order of these names fixes the indexes 0, 1 and 2 that the when branches in fromJson match
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playlist",
      "expires", "playlist_token")

  private val listOfChapterAdapter: JsonAdapter<List<Chapter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Chapter::class.java),
      emptySet(), "chapters")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expirationDate")

  @Volatile
  private var constructorRef: Constructor<Playlist>? = null

  override fun fromJson(reader: JsonReader): Playlist {
    var mask0 = -1
    var chapters: List<Chapter>? = null
    var expirationDate: String? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null under "playlist" throws here, while a missing "playlist" key only leaves
          // its mask bit set.
          chapters = listOfChapterAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chapters", "playlist", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expirationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // All three bits cleared leaves 0xfffffff8. For example, if "expires" is absent, the mask is
    // 0xfffffffa, and the other branch runs with bit 1 still set.
    return if (mask0 == 0xfffffff8.toInt()) {
      Playlist(
          chapters = chapters as List<Chapter>,
          expirationDate = expirationDate,
          token = token
      )
    } else {
      // Concurrent callers may each look the constructor up, and either result is stored.
      val localConstructor = constructorRef ?:
          Playlist::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          chapters,
          expirationDate,
          token,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Playlist?) {
    // Null values are rejected, so callers must wrap the adapter with nullSafe to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playlist")
    listOfChapterAdapter.toJson(writer, value.chapters)
    writer.name("expires")
    nullableStringAdapter.toJson(writer, value.expirationDate)
    writer.name("playlist_token")
    nullableStringAdapter.toJson(writer, value.token)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Playlist").append(')') }
}
