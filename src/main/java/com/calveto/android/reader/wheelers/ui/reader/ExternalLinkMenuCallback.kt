/*
 * Handles two actions from a link's pop-up menu for one fixed URL. One opens the URL in an
 * external app through a view intent. The other copies it to the clipboard as a URI clip and
 * confirms with a short toast. Any other item id returns false, so the menu treats it as
 * unhandled.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder

import com.calveto.android.googleplay.R

class ExternalLinkMenuCallback(
    private val url: String,
    private val activity: EPFReaderActivity
) : MenuBuilder.Callback {

    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            R.id.menu_open_in_browser -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    // The viewer is started as a new task, not stacked inside the reader's task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    activity.startActivity(it)
                }
            }
            R.id.menu_copy_link -> {
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                    setPrimaryClip(
                        ClipData.newUri(
                            activity.contentResolver,
                            "Copied link",
                            Uri.parse(url)
                        )
                    )
                }
                Toast.makeText(activity, R.string.link_copied, Toast.LENGTH_SHORT).show()
            }
            else -> return false
        }
        // Both handled ids reach this point and report the selection as consumed.
        return true
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
