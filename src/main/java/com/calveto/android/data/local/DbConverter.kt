/*
 * Room converters that store FormatName by its ordinal and TypeSync by its name, so reordering
 * FormatName constants or renaming TypeSync constants changes how stored rows are read back.
 */
package com.calveto.android.data.local

import androidx.room.TypeConverter

import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.model.FormatName

class DbConverter {

    @TypeConverter
    fun formatNameToOrdinal(formatName : FormatName): Int {
        return formatName.ordinal
    }

    @TypeConverter
    fun typeSyncToName(typeSync : TypeSync): String {
        return typeSync.name
    }

    @TypeConverter
    fun ordinalToFormatName(ordinal : Int): FormatName {
        return FormatName.values()[ordinal]
    }

    @TypeConverter
    fun nameToTypeSync(name : String): TypeSync {
        return TypeSync.valueOf(name)
    }
}
