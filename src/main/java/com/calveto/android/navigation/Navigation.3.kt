package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import kotlinx.serialization.Serializable

@Serializable
sealed interface Navigation {

    @Serializable
    data class DashboardGraph(val startDestination: Navigation = Library()) : Navigation

    /**
     * Default url comes from UrlBuilder's base URL at construction time.
     */
    @Serializable
    data class DecodableReaders(val url: String = UrlBuilder.builder.baseUrl()) : Navigation
}
