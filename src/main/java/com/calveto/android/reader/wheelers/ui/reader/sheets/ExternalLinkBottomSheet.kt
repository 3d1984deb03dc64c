/*
 * Shows an in-app web screen for a URL inside a bottom sheet. newInstance stores the URL in the
 * fragment arguments. onCreateDialog makes the sheet open expanded with a peek height equal to the
 * display height. onCreateView reads the URL back and hosts ScreenExternalWeb in a ComposeView,
 * whose close action dismisses the sheet.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.calveto.android.googleplay.R
import com.calveto.android.presentation.external.ScreenExternalWeb
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ExternalLinkBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val KEY_URL: String = "key_url"

        /**
         * Create the sheet through this method rather than the constructor, because onCreateView
         * calls requireArguments, which throws when no arguments are set. A null url is stored as
         * is and later read as an empty string.
         */
        @JvmStatic
        fun newInstance(url: String?): ExternalLinkBottomSheet {
            val fragment = ExternalLinkBottomSheet()
            val args = Bundle()
            args.putString(KEY_URL, url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set full height for dialog
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view is looked up only when the dialog is shown. The null-safe let skips the
        // adjustments if no view with that id is found.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            // Set full height for dialog
            val bottomSheet =
                dialog.findViewById<View?>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from<View?>(it)
                // This is the height of the whole display from system resources, not of the app
                // window. Setting peekHeight to it keeps even the collapsed state at full screen
                // height.
                val height = Resources.getSystem().displayMetrics.heightPixels
                behavior.peekHeight = height
                // Clears the sheet container's own background, so only what the Compose content
                // draws is visible.
                it.setBackgroundResource(android.R.color.transparent)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing or null URL argument becomes an empty string instead of failing.
        val urlValue: String = requireArguments().getString(KEY_URL).orEmpty()

        return ComposeView(requireContext()).apply {
            setContent {
                ScreenExternalWeb(
                    url = urlValue,
                    title = "",
                    onCloseClicked = { dismissAllowingStateLoss() }
                )
            }
        }
    }
}
