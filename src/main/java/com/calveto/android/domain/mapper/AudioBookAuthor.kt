/*
 * Audiobook author that is both serializable and Parcelable, so it can pass between Android
 * components; all name parts may be null.
 */
package com.calveto.android.domain.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AudioBookAuthor(
    val authorId: Int,
    val title: String,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
) : Parcelable
