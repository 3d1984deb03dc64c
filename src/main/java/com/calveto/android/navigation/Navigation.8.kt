package com.calveto.android.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {
    @Serializable
    data object RootGraph : Navigation

    @Serializable
    data object SetupCode : Navigation

    /**
     * A null url is a valid argument, so callers may omit it.
     */
    @Serializable
    data class WebLogin(val libraryId: Int, val url: String?) : Navigation

    @Serializable
    data class ReLogin(val libraryId: Int, val url: String?) : Navigation

    @Serializable
    data class RatedTitles(
        val url: String,
    ) : Navigation

    @Serializable
    data object ReadingTime : Navigation
}
