/*
 * Draws a rounded left-arrow icon as the read-time screen's back icon. The AutoMirrored variant
 * flips to point right in right-to-left layouts.
 */
package com.calveto.android.presentation.home

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

internal object ScreenReadTimeBackIconContent {
    @Composable
    fun content() {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = "",
        )
    }
}
