/*
 * Saves a list of EntityTitleTag as one JSON array string and reads it back with a lenient parser
 * that ignores unknown keys, so extra fields in stored JSON do not make decoding fail.
 */
package com.calveto.android.data.local.converter

import androidx.room.TypeConverter
import com.calveto.android.data.local.entity.EntityTitleTag
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import timber.log.Timber

class TitleTagConverter {
    private val json = Json {
        configureJson()
    }

    private fun JsonBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun encodeTags(list: List<EntityTitleTag>): String {
        return json.encodeToString(
            serializer = ListSerializer(EntityTitleTag.serializer()),
            value = list
        )
    }

    @TypeConverter
    fun decodeTags(value: String): List<EntityTitleTag> {
        return runCatching {
            when {
                // A blank column reads as an empty list. Any decoding error is logged and also
                // yields an empty list, so callers cannot tell bad data from no tags.
                value.isBlank() -> emptyList()
                else -> json.decodeFromString(
                    deserializer = ListSerializer(EntityTitleTag.serializer()),
                    string = value
                )
            }
        }.onFailure {
            Timber.tag("TitleTagConverter").e(it)
        }.getOrDefault(emptyList())
    }
}
