/*
 * Builds the notes-and-highlights layout and forwards user actions from it and from
 * AnnotationsAdapter to every registered Listener. rootView is set while the binding inflates, so
 * it is ready as soon as the object exists. Callers register a listener, then either push data
 * with bindBookmarks or show preview text with setPreviewState.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calveto.library.R
import com.calveto.library.databinding.LayoutNotesHighlightsBinding
import com.calveto.library.wheelers.ui.common.views.ObservableMvcView
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation

class BookmarksMenuMvcViewImpl(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?
) : ObservableMvcView<BookmarksMenuMvcViewImpl.Listener>(), AnnotationsAdapter.OnItemClickListener {
    private val viewBinding =
        LayoutNotesHighlightsBinding.inflate(layoutInflater, parent, false).also { rootView = it.root }
    /**
     * The adapter gets this object as its click listener, so item taps arrive in
     * onAnnotationClicked and onRemoveAnnotationClicked.
     */
    private val bookmarkAdapter = AnnotationsAdapter(this)

    interface Listener {
        fun onBookmarkClicked(item: Annotation)
        fun onRemoveBookmarkItem(item: Annotation)
        fun hideMenuBottomSheet()
    }

    init {
        viewBinding.recyclerView.adapter = bookmarkAdapter
        // Tapping the icon asks each registered listener to hide the menu sheet.
        viewBinding.icon.setOnClickListener { _ ->
            for (listener in listeners) {
                listener.hideMenuBottomSheet()
            }
        }
    }

    fun bindBookmarks(bookmarkList: List<Annotation>?) {
        bookmarkAdapter.addData(bookmarkList = bookmarkList)
    }

    override fun onAnnotationClicked(item: Annotation) {
        for (listener in listeners) {
            listener.onBookmarkClicked(item)
        }
    }

    override fun onRemoveAnnotationClicked(item: Annotation) {
        for (listener in listeners) {
            listener.onRemoveBookmarkItem(item)
        }
    }

    fun setPreviewState() {
        viewBinding.materialTextView.setText(R.string.previewText)
    }
}
