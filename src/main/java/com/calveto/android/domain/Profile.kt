/*
 * Holds a serializable user profile, plus derived checks on its role text and a combined
 * year-and-age label.
 */
package com.calveto.android.domain

import kotlinx.serialization.Serializable

@Serializable
data class Profile(
    val category: String,
    val email: String,
    val emailEditable: Boolean,
    val name: String,
    val nameEditable: Boolean,
    val passwordEditable: Boolean,
    val passwordLabel: String,
    val role: String,
    val userName: String,
    val usernameLabel: String,
    val yearLevel: Int?,
    val birthDate: String,
    val imageUrl: String?,
    val effectiveYearLevel: String?,
    val effectiveAge: String?,
) {
    /**
     * Role matching ignores case, so "admin" and "STAFF" both count.
     */
    val isAdminOrStaff get() = role.equals("Admin", true) || role.equals("Staff", true)
    val isStandard get() = role.equals("Standard", true)

    /**
     * Null unless both values are present; for example, year "7" and age "12" give "7/12".
     */
    val effectiveYearAndAge get() = effectiveYearLevel?.let { inner ->
        effectiveAge?.let { "$inner/$it" }
    }
}
