package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows [content] in a bottom sheet dialog; the content gets the dismiss action as its argument.
 *
 * @param allowFullScreen the sheet opens expanded and can take the whole height.
 * @param reOpenMenu the reader menu is shown again when the sheet closes.
 */
fun Fragment.showAsBottomSheet(
    allowFullScreen: Boolean = false,
    reOpenMenu: Boolean = false,
    content: @Composable (onClose: () -> Unit) -> Unit,
) {
    // A fragment that is detached or already past saving its state shows no sheet, and the call
    // returns without any signal.
    if (!isAdded || isStateSaved) return
    val dialog = BottomSheetDialog(requireContext())
    val composeView = ComposeView(requireContext()).apply {
        // The owners are set so content can use the lifecycle, ViewModels and saved state, because
        // the dialog window is not part of the fragment's view tree.
        setViewTreeLifecycleOwner(viewLifecycleOwner)
        setViewTreeViewModelStoreOwner(this@showAsBottomSheet)
        setViewTreeSavedStateRegistryOwner(this@showAsBottomSheet)
        // The composition is disposed when dismissing the dialog removes the view from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent { content { dialog.dismiss() } }
    }
    dialog.setContentView(composeView)
    if (allowFullScreen) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }
    if (reOpenMenu) {
        dialog.setOnDismissListener { activity?.openOptionsMenu() }
    }
    dialog.show()
}
