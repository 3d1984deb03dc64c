/*
 * Serializable holder for an author's name and title, both nullable.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

/**
 * Without default values, each key must still appear when decoding.
 */
@Serializable
data class DtoAuthor(
    val name: String?,
    val title: String?
)
