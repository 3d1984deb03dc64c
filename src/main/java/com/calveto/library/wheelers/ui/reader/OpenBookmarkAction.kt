/*
 * Opens the highlight dialog in update mode for an existing annotation, which is handed over as a
 * parcelable argument.
 */
package com.calveto.library.wheelers.ui.reader

import android.os.Bundle
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import com.calveto.library.wheelers.ui.reader.highlight.HighlightDialogFragment
import com.calveto.library.wheelers.ui.reader.highlight.HighlightMode
import timber.log.Timber

internal class OpenBookmarkAction(
    private val owner: EPFReaderFragment
) : (Annotation?) -> Unit {
    override fun invoke(annotation: Annotation?) {
        openBookmark(annotation)
    }

    fun openBookmark(annotation: Annotation?) {
        // The logged reference is null when no annotation is given.
        Timber.d("Opening Bookmark Reference - %s", annotation?.reference)
        val bookmarkDialogFragment = HighlightDialogFragment()
        val args = Bundle().apply {
            // A null annotation is stored as is, so the dialog may receive no bookmark.
            putParcelable(
                "arg_bookmark",
                annotation
            )
            // The mode travels as its ordinal, so the reading side must map it back by position in
            // HighlightMode.
            putInt(
                "arg_highlight_mode",
                HighlightMode.UPDATE.ordinal
            )
        }
        bookmarkDialogFragment.arguments = args
        // Uses the same tag as bookmark creation on the owner's parent fragment manager.
        bookmarkDialogFragment.show(owner.parentFragmentManager, "Highlight")
    }
}
