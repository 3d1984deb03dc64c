/*
 * Opens the highlight dialog for a new bookmark at a given reference when invoked as a String
 * callback, passing along the text selected at construction time.
 */
package com.calveto.library.wheelers.ui.reader

import android.os.Bundle
import android.view.View
import com.calveto.library.wheelers.ui.reader.highlight.HighlightDialogFragment

internal class CreateBookmarkAction(
    private val owner: EPFReaderFragment,
    private val selectedText: String
) : (String) -> Unit {
    override fun invoke(reference: String) {
        createBookmark(reference)
    }

    fun createBookmark(reference: String) {
        // Showing a dialog after the owner's state is saved would be rejected by the fragment
        // manager, so the request is dropped silently then.
        if (!owner.isStateSaved) {
            owner.dismissMenus()
            val bookmarkDialogFragment = HighlightDialogFragment()
            val selectedText = selectedText
            val args = Bundle().apply {
                putString("arg_selected_text", selectedText)
                putString("arg_new_bookmark_reference", reference)
            }
            bookmarkDialogFragment.arguments = args
            bookmarkDialogFragment.show(owner.parentFragmentManager, "Highlight")
            // The web view may be absent, so focus is cleared only when it exists.
            owner.contentWebView?.clearFocus()
        }
    }

}
