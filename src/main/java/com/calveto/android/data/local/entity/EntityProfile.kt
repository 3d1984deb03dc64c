/*
 * A Room row for a user's profile in one library, holding account details and flags for which
 * fields may be edited.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity

/**
 * The key pairs libraryId with userName, so the same user name can have a separate profile in each
 * library.
 */
@Entity(tableName = "profile", primaryKeys = ["libraryId", "userName"])
data class EntityProfile(
    val libraryId: Int,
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
    val effectiveAge: String?
)
