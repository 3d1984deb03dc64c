/*
 * Draws the return-loan vector icon in the caller's tint with a fixed "return loan" content
 * description; any click handling comes from the caller.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.calveto.android.googleplay.R

@Composable
internal fun ReturnLoanIconContent(tint: Color) {
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_reader_menu_return_24dp),
        contentDescription = "return loan",
        tint = tint
    )
}
