/*
 * Supplies the back arrow using the same auto-mirrored icon, which flips to point right in
 * right-to-left layouts.
 */
package com.calveto.android.presentation.browse

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

internal object ScreenBrowseDetailsBackIcon {

    @Composable
    fun drawBackIcon() {
        Icon(imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = "")
    }
}
