/*
 * Shows the reader's bookmarks in a bottom-menu fragment, fetched through the reader activity's
 * WebInterface and drawn by BookmarksMenuMvcViewImpl. The interface is taken in onCreate and the
 * view is built in onCreateView. onStart then registers this fragment as a listener and checks the
 * current state before loading anything. Taps come back through the view's Listener: a tap opens
 * the bookmark's page, and a remove request asks for confirmation, deletes the bookmark and
 * reloads the list.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.calveto.library.R
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BookmarkMenuFragment : Fragment(),
    BookmarksMenuMvcViewImpl.Listener,
    WebInterface.WebInterfaceListener {
    private var webInterface: WebInterface? = null
    private var bookmarksMenuMvcViewImpl: BookmarksMenuMvcViewImpl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be EPFReaderActivity; any other activity throws ClassCastException here.
        webInterface = (requireActivity() as EPFReaderActivity).webInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bookmarksMenuMvcViewImpl =
            BookmarksMenuMvcViewImpl(inflater, container).also { it.registerListener(this) }
        // Non-null here because it was assigned just above.
        return bookmarksMenuMvcViewImpl!!.rootView
    }

    private fun loadBookmarks() {
        // The callback dereferences the view with !!, so it relies on onCreateView having run
        // before the bookmarks arrive.
        webInterface?.getBookmarks { onValueReceived ->
            bookmarksMenuMvcViewImpl!!.bindBookmarks(bookmarkList = onValueReceived)
        }
    }

    override fun onStart() {
        super.onStart()
        webInterface?.registerListener(this)
        // Only the ninth component of the state info is read; when it is true, preview text
        // replaces the list and no bookmarks are loaded.
        webInterface?.getCurrentStateInfo { (_, _, _, _, _, _, _, _, isPreviewModeEnabled) ->
            if (isPreviewModeEnabled) {
                bookmarksMenuMvcViewImpl?.setPreviewState()
            } else {
                loadBookmarks()
            }
        }
    }

    /**
     * Blocks the calling thread for 500 ms before reloading; if interrupted, it prints the trace
     * and skips the reload.
     */
    private fun refreshBookmarks() {
        try {
            // Short delay before reloading the bookmarks
            Thread.sleep(500)
            loadBookmarks()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun onBookmarkClicked(item: Annotation) {
        // Bookmarks without a url are ignored.
        item.url?.let { webInterface?.navigateToPage(it) }
    }

    override fun onRemoveBookmarkItem(annotation: Annotation) {
        // The dialog title depends on the annotation type string: "27" and "9" each have their own
        // title, and any other value gets the default.
        val removeTitle: Int = when {
            annotation.annotationType == "27" -> R.string.removeTitleType27
            annotation.annotationType == "9" -> R.string.removeTitleType9
            else -> R.string.removeTitleDefault
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(removeTitle)
            .setIcon(
                AppCompatResources.getDrawable(requireContext(), io.cyrirex.stratasnap.utility.R.drawable.icon)
            )
            .setPositiveButton(R.string.delete) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The dialog is dismissed first; the list reloads only once the removal callback
                // calls refreshBookmarks.
                removeAnnotation(annotation)
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    override fun hideMenuBottomSheet() {
        (requireActivity() as EPFReaderActivity).hideMenuSheet()
    }

    private fun removeAnnotation(item: Annotation) {
        webInterface?.removeBookmark(item) { refreshBookmarks() }
    }
}
