/*
 * Holds a link's href, rel and title; each defaults to null, so input with missing keys still
 * decodes.
 */
package com.calveto.android.data.remote.entity.serialized

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DtoLink(
    val href: String? = null,
    val rel: String? = null,
    val title: String? = null,
) : Parcelable
