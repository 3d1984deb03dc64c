/*
 * Named function wrapper that passes the received book id array unchanged to the supplied lambda.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

class WebInterfaceGetDownloadedBooksIdsCallback(
    private val onDownloadedBooks: (IntArray) -> Unit,
) : (IntArray) -> Unit {
    override fun invoke(bookIds: IntArray) {
        onDownloadedBooks(bookIds)
    }
}
