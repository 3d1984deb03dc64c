package com.calveto.android.reader.wheelers.ui.reader

import android.content.res.Resources
import android.widget.PopupWindow
import androidx.compose.ui.platform.ComposeView

private fun PopupWindow.showAsDropDownCenterHorizontally(view: ComposeView) {
    // Calculate the x offset
    val xOffset = (Resources.getSystem().displayMetrics.widthPixels / 2) - (this.width / 2)

    // Show the popup window as a drop-down centered horizontally
    this.showAsDropDown(view, xOffset, -30)
}
