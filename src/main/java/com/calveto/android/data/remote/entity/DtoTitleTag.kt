/*
 * Serializable pair of a tag's name and its displayed name.
 */
package com.calveto.android.data.remote.entity

import kotlinx.serialization.Serializable

@Serializable
data class DtoTitleTag(
    val tagName: String,
    val tagDisplayedName: String
)
