/*
 * Handles the menu for an external link: one item opens the link in another app and another copies
 * it to the clipboard with a toast.
 */
package com.calveto.library.wheelers.ui.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder

import com.calveto.library.R

class ExternalLinkMenuCallback : MenuBuilder.Callback {
    /**
     * Both must be set before any item is selected, since an unset lateinit property throws.
     */
    lateinit var url: String
    lateinit var activity: EPFReaderActivity
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        var result = true
        if (item.itemId == R.id.R0) {
            val openIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK makes the viewer start in its own task.
            openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(openIntent)
        } else if (item.itemId == R.id.O0) {
            val clipboard =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newUri(
                    activity.contentResolver,
                    "Copied link", Uri.parse(url)
                )
            )
            Toast.makeText(activity, R.string.Y, Toast.LENGTH_SHORT).show()
        } else {
            // Other items return false, leaving them unhandled here.
            result = false
        }
        return result
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }
}
