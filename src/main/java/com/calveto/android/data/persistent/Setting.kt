package com.calveto.android.data.persistent

/**
 * Pairs a preference key name with the value used when nothing is stored.
 */
data class Setting<T>(
    val key: String,
    val default: T,
)
