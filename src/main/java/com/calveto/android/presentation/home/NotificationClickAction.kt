/*
 * Models the three targets a notification tap can open and maps each to a navigation destination;
 * product targets become URLs built by UrlBuilder, while the library target passes its id as a
 * string.
 */
package com.calveto.android.presentation.home

import com.calveto.android.ext.UrlBuilder
import com.calveto.android.navigation.Navigation

sealed class NotificationClickAction {
    data class OpenProduct(val productId: Int) : NotificationClickAction()
    data class OpenBrowseProducts(val productIds: List<Int>) : NotificationClickAction()
    data class OpenLibrary(val libraryId: Int) : NotificationClickAction()

    fun toNavigation(): Navigation {
        /**
         * The when is exhaustive over the sealed subclasses, so a new subclass won't compile until
         * it gets a branch here.
         */
        return when (this) {
            is OpenProduct -> Navigation.BookDetails(
                url = UrlBuilder.buildBookUrl(productId)
            )

            is OpenBrowseProducts -> Navigation.BrowseDetails(
                url = UrlBuilder.buildBrowseByProductIdsUrl(productIds)
            )

            is OpenLibrary -> Navigation.Library(
                libraryId = libraryId.toString()
            )
        }
    }
}
