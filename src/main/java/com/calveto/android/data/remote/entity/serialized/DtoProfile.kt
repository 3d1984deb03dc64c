/*
 * Holds a user profile decoded from JSON with kotlinx.serialization; any field may arrive as JSON
 * null.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys profileImageUrl and effectiveYL fill imageUrl and effectiveYearLevel; other keys match
 * property names, and yearLevel decodes as Int while effectiveYearLevel decodes as String.
 */
@Serializable
data class DtoProfile(
    val category: String?,
    val email: String?,
    val emailEditable: Boolean?,
    val name: String?,
    val nameEditable: Boolean?,
    val passwordEditable: Boolean?,
    val passwordLabel: String?,
    val role: String?,
    val userName: String?,
    val usernameLabel: String?,
    val yearLevel: Int?,
    val birthDate: String?,
    @SerialName("profileImageUrl")
    val imageUrl: String?,
    @SerialName("effectiveYL")
    val effectiveYearLevel: String?,
    val effectiveAge: String?
)
