/*
 * A Moshi adapter that converts AudioKey to and from JSON objects with audio_key and audio_date
 * fields. While reading, it records in a bit mask which of the two names appeared. If both
 * appeared, it calls the plain constructor. Otherwise it calls AudioKey's synthetic defaults
 * constructor by reflection, passing the mask so that missing fields take their declared defaults.
 * Names it does not know are skipped.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioKeyJsonAdapter(moshi: Moshi) : JsonAdapter<AudioKey>() {
  private val options: JsonReader.Options = JsonReader.Options.of("audio_key", "audio_date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "audioKey")

  @Volatile
  private var constructorRef: Constructor<AudioKey>? = null

  override fun fromJson(reader: JsonReader): AudioKey {
    var audioKey: String? = null
    var audioDate: String? = null
    // Every bit starts set; clearing bit 0 or bit 1 records that audio_key or audio_date was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          audioKey = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          audioDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both fields were present and no defaults are
    // needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      AudioKey(
          audioKey = audioKey,
          audioDate = audioDate
      )
    } else {
      // The defaults constructor is looked up once and cached in constructorRef; concurrent
      // callers may each look it up before the cache is set.
      val localConstructor: Constructor<AudioKey> = this.constructorRef ?:
          AudioKey::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          audioKey,
          audioDate,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AudioKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("audio_key")
    stringAdapter.toJson(writer, value_.audioKey)
    writer.name("audio_date")
    stringAdapter.toJson(writer, value_.audioDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("AudioKey").append(')')
  }
}
