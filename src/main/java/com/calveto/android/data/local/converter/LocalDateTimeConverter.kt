/*
 * Stores LocalDateTime as its ISO text form and parses it back, passing null through unchanged.
 */
package com.calveto.android.data.local.converter

import androidx.room.TypeConverter
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

class LocalDateTimeConverter {

    @TypeConverter
    fun localDateTimeToString(localDateTime: LocalDateTime?): String? {
        return localDateTime?.toString()
    }

    @TypeConverter
    fun stringToLocalDateTime(localDateTimeString: String?): LocalDateTime? {
        return localDateTimeString?.let {
            // Unparsable text is logged at debug level and read as null instead of throwing.
            runCatching { LocalDateTime.parse(localDateTimeString) }.onFailure {
                Timber.tag("LocalDateTimeConverter").d(it, "Failed to parse local LocalDateTime: $it")
            }.getOrNull()
        }
    }
}
