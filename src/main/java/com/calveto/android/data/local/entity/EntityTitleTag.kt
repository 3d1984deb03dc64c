/*
 * Pairs an internal tag name with the name shown to users.
 */
package com.calveto.android.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class EntityTitleTag(
    val tagName: String,
    val tagDisplayedName: String
)
