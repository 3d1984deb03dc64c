package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {
    @Serializable
    data object Home : Navigation

    @Serializable
    data class Info(
        val title: String,
        val url: String,
    ) : Navigation

    @Serializable
    data class JuniorReader(val url: String) : Navigation

    /**
     * The default url is built by UrlBuilder when the destination is created, not when the class
     * is loaded.
     */
    @Serializable
    data class LevelledReaders(
        val url: String = UrlBuilder.levelledReadersUrl()
    ) : Navigation

    /**
     * A null libraryId is allowed and is the default, so Library can be created without naming a
     * specific library.
     */
    @Serializable
    data class Library(
        val libraryId: String? = null
    ) : Navigation
}
