package com.calveto.android.navigation

import kotlinx.serialization.Serializable

/**
 * Sealed, so every navigation target is listed here and serializable.
 */
@Serializable
sealed interface Navigation {

    @Serializable
    data object ContactLibrary : Navigation

    @Serializable
    data class Content(
        val url: String,
    ) : Navigation
}
