package com.calveto.android.data.remote.entity.junior

/**
 * Unparseable or null dates rank as Long.MIN_VALUE, so dated entries win; ties keep the first.
 * Empty list gives null.
 */
fun List<DecodableLevel>.getLastReadOn(): DecodableLevel? =
    // Return the first DecodableLevel entry which lastReadOn millis is the biggest one or return the last entry
    maxByOrNull { it.lastReadOnMillis ?: Long.MIN_VALUE } ?: lastOrNull()

/**
 * JvmName avoids a JVM signature clash with the DecodableLevel overload after type erasure.
 */
@JvmName("getLastReadOnLevelled")
fun List<LevelledLevel>.getLastReadOn(): LevelledLevel? =
    // Return the first LevelledLevel entry which lastReadOn millis is the biggest one or return the last entry
    maxByOrNull { it.lastReadOnMillis ?: Long.MIN_VALUE } ?: lastOrNull()
