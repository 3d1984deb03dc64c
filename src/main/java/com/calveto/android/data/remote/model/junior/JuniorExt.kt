/*
 * Picks the most recently read entry, ranking entries with no read time lowest, and an empty list
 * gives null.
 */
package com.calveto.android.data.remote.model.junior

fun List<DecodableReadersLevel>.getLastReadOn() =
    maxByOrNull { it.getLastReadOnMillis() ?: Long.MIN_VALUE } ?: firstOrNull()
/**
 * The two overloads have the same JVM signature after erasure, so this one needs a separate JVM
 * name.
 */
@JvmName("getLastReadOn_2")
fun List<LevelledProgress>.getLastReadOn() =
    maxByOrNull { it.getLastReadOnMillis() ?: Long.MIN_VALUE } ?: firstOrNull()
