/*
 * Decodes and encodes ContentWrapperAbomination as a JSON object holding one audiobook key,
 * handing that key's value to the Moshi adapter registered for Content.
 */
package io.audioengine.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentWrapperAbominationJsonAdapter(moshi: Moshi) : JsonAdapter<ContentWrapperAbomination>() {
    private val options: JsonReader.Options = JsonReader.Options.of("audiobook")

    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, setOf(), "content")

    /**
     * Unknown keys are skipped. If audiobook appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): ContentWrapperAbomination? {
        reader.beginObject()
        var content: Content? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = this.contentAdapter.fromJson(reader)
                    // An explicit JSON null for audiobook fails here with unexpectedNull, which is
                    // a different error from the missingProperty raised when the key is absent
                    // altogether.
                    if (content == null) {
                        throw Util.unexpectedNull("content", "audiobook", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached with content still null only when no audiobook key appeared in the object.
        if (content == null) {
            throw Util.missingProperty("content", "audiobook", reader)
        }
        return ContentWrapperAbomination(content)
    }

    override fun toJson(writer: JsonWriter, value_: ContentWrapperAbomination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audiobook")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContentWrapperAbomination)"
    }
}
