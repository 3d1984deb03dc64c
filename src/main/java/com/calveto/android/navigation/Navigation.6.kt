package com.calveto.android.navigation

import com.calveto.android.ext.UrlBuilder
import kotlinx.serialization.Serializable

@Serializable
interface Navigation {

    @Serializable
    data class Login(
        val libraryId: Int,
        val url: String?,
    ) : Navigation

    /**
     * When no url is passed, the default comes from UrlBuilder.w(), which is called each time a
     * Loans instance is built.
     */
    @Serializable
    data class Loans(
        val url: String = UrlBuilder.w(),
    ) : Navigation

    @Serializable
    data class LibraryAccread(
        val url: String,
        val title: String = "",
    ) : Navigation

    @Serializable
    data class LoanReturned(
        val bookTitle: String,
        val formatId: Int,
        val productId: Long,
    ) : Navigation
}
