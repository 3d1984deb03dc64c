package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {

    @Serializable
    data object Browse : Navigation

    /**
     * Default url is computed from UrlBuilder whenever the argument is omitted.
     */
    @Serializable
    data class BrowseDetails(
        val url: String = UrlBuilder.browseUrl(),
        val isFromGeneralSearch: Boolean = false
    ) : Navigation

    @Serializable
    data class BookDetails(
        val url: String
    ) : Navigation

    /**
     * Plain object, not data object, so toString prints the class hash rather than "Library".
     */
    @Serializable
    object Library : Navigation

    @Serializable
    data object AddLibrary : Navigation

    @Serializable
    data class Profile(
        val url: String = UrlBuilder.profileUrl()
    ) : Navigation

    @Serializable
    data class Decodables(
        val showGetPremium: Boolean = false,
        val url: String = UrlBuilder.decodablesUrl()
    ) : Navigation

    @Serializable
    data class AboutDecodables(
        val url: String = UrlBuilder.decodablesUrl()
    ) : Navigation

    @Serializable
    data object AboutUs: Navigation
}
