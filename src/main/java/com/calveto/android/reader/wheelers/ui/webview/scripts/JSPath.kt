/*
 * Holds script file names relative to the assets js folder, which WebView.script reads before the
 * text is run with injectJS.
 */
package com.calveto.android.reader.wheelers.ui.webview.scripts

object JSPath {

    /**
     * The theme scripts come as a pair, one for each mode.
     */
    const val SetDarkMode: String = "set_dark_theme.js"
    const val SetLightMode: String = "set_light_theme.js"

    /**
     * Several file names differ from their constant names, so search by value when renaming a
     * script file.
     */
    const val CheckNoteUpdated: String = "check_note_update.js"
    const val GetNoteTitleName: String = "get_note_title_name.js"
    const val GetNoteDownload: String = "get_note_download_link.js"

    const val GetPatronToken = "get_patron_token.js"

    // 处理书籍时使用
    const val CountLoanBooks = "count_active_loan_books.js"
    const val GetDownloadedBooks = "get_downloaded_books.js"
    const val GetDeletedBooks = "get_deleted_book.js"

    const val GetBrowseTitle = "get_browse_title_name.js"
    const val GetRateTitleName = "get_rate_title_name.js"
    const val CheckRateTitleUpdated = "check_ratetitle_update.js"
    const val GetPageTitleBookName = "get_page_title_book_name.js"
    const val GetLibraryTitle = "get_library_title_name.js"
    const val GetContentTitleName = "get_content_title_name.js"

    const val GetShareLink = "get_share_link.js"
}
