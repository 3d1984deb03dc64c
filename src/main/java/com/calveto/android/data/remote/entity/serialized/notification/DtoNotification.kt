/*
 * Decodes a library's loan notification, taking its book list from the activeLoans key.
 */
package com.calveto.android.data.remote.entity.serialized.notification

import com.calveto.android.data.remote.entity.serialized.DtoBook
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent activeLoans key yields an empty list, while an explicit null stays null.
 */
@Serializable
data class DtoNotification(
    val libraryId: Int,
    val loanCount: Int,
    @SerialName("activeLoans") val books: List<DtoBook>? = emptyList(),
    val lastModified: String? = null,
    val goals: List<DtoGoal> = emptyList(),
)
