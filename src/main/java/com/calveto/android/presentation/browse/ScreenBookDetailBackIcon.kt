/*
 * Supplies the left-pointing back arrow; the auto-mirrored icon flips to point right in
 * right-to-left layouts.
 */
package com.calveto.android.presentation.browse

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

internal object ScreenBookDetailBackIcon {

    @Composable
    fun drawBackIcon() {
        Icon(imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = "")
    }
}
