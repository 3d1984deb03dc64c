/*
 * Turns values Room cannot store directly into text or integers and back. A TypeSync enum is
 * stored by its name, and string-keyed maps of DtoLink or Boolean are stored as JSON objects
 * through the shared getJson() instance. FormatName is stored by its ordinal. Each pair of methods
 * must stay inverse, since what one writes the other reads back.
 */
package com.calveto.android.data.local.converter

import androidx.room.TypeConverter
import com.calveto.android.core.getJson
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.DtoLink
import com.calveto.android.data.remote.entity.serialized.FormatName
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class DbConverter {

    // Convert TypeSync enum to String
    @TypeConverter
    fun typeSyncToName(typeSync: TypeSync): String {
        return typeSync.name
    }

    // Convert String to TypeSync enum
    @TypeConverter
    fun typeSyncFromName(name: String): TypeSync {
        // Enum.valueOf throws IllegalArgumentException for a stored name that matches no constant,
        // so renaming a TypeSync constant breaks reading older rows.
        return TypeSync.valueOf(name)
    }

    // Convert MutableMap<String, DtoLink> to String (JSON format)
    @TypeConverter
    fun serializeLinkMap(value: Map<String, DtoLink>): String {
        return getJson().encodeToString(
            serializer = MapSerializer(
                keySerializer = String.serializer(),
                valueSerializer = DtoLink.serializer()
            ),
            value = value
        )
    }

    // Convert String (JSON format) to Map<String, DtoLink>
    @TypeConverter
    fun deserializeLinkMap(value: String): Map<String, DtoLink> {
        // Malformed JSON makes decodeFromString throw rather than return an empty map, unlike
        // TitleTagConverter.decodeTags.
        return getJson().decodeFromString(
            deserializer = MapSerializer(
                keySerializer = String.serializer(),
                valueSerializer = DtoLink.serializer()
            ),
            string = value
        )
    }

    @TypeConverter
    fun deserializeBooleanMap(value: String): Map<String, Boolean> {
        return getJson().decodeFromString(
            deserializer = MapSerializer(String.serializer(), Boolean.serializer()),
            string = value
        )
    }

    @TypeConverter
    fun serializeBooleanMap(value: Map<String, Boolean>): String {
        return getJson().encodeToString(
            serializer = MapSerializer(String.serializer(), Boolean.serializer()),
            value = value
        )
    }

    @TypeConverter
    fun formatNameFromOrdinal(ordinal: Int?): FormatName? {
        // Stored values depend on declaration order. An ordinal past the last entry gives null,
        // for example 5 when FormatName has five entries, and reordering FormatName changes the
        // meaning of existing rows.
        return ordinal?.let { FormatName.entries.getOrNull(it) }
    }

    @TypeConverter
    fun formatNameToOrdinal(formatName: FormatName?): Int? {
        return formatName?.ordinal
    }
}
