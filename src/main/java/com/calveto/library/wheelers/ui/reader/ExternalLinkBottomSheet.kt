/*
 * Shows a URL in a WebView inside a bottom sheet dialog that opens at full screen height.
 * newInstance stores the URL in the fragment arguments, and onViewCreated reads it back and loads
 * it. The dialog's show listener stretches the sheet once its container view exists. Any toolbar
 * menu item dismisses the sheet.
 */
package com.calveto.library.wheelers.ui.reader

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.calveto.library.databinding.ExternalLinkBottomSheetBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A BottomSheetDialogFragment that expands to full screen height to show a URL in a WebView.
 */
class ExternalLinkBottomSheet: BottomSheetDialogFragment() {
    /**
     * Set in onCreateView, so it must not be read before the view is inflated.
     */
    private lateinit var binding: ExternalLinkBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet container is looked up only once the dialog is shown, when the
            // design_bottom_sheet view is attached.
            setOnShowListener { configureSheet(this, it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = ExternalLinkBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnMenuItemClickListener(::onMenuDismiss)

        // A missing argument falls back to an empty string rather than null.
        val url = arguments?.getString(KEY_URL).orEmpty()
        // With its own WebViewClient set, the WebView follows links inside itself instead of
        // handing them to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
    }

    private fun onMenuDismiss(item: MenuItem): Boolean {
        // Allowing state loss lets a tap dismiss the sheet even after the host has saved its
        // state.
        dismissAllowingStateLoss()

        // Returning false leaves the menu click unconsumed.
        return false
    }

    companion object {
        fun newInstance(url: String): ExternalLinkBottomSheet =
            ExternalLinkBottomSheet().apply {
                // Keeping the URL in arguments lets it survive the fragment being recreated.
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                }
            }

        private const val KEY_URL = "key_url"

        private fun configureSheet(dialog: BottomSheetDialog, di: DialogInterface?) {
            val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Throws if the dialog has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(sheet!!)
            sheet.setBackgroundResource(android.R.color.transparent)
            // Peek height equals the full screen height in pixels, so even the collapsed state
            // covers the screen; on a 2400-pixel display the sheet peeks 2400 pixels.
            behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
