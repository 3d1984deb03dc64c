/*
 * Sets the system status bar color through Accompanist's system UI controller whenever the given
 * color changes.
 */
package com.calveto.android.core.others

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun ChangeStatusBar(color : Color = MaterialTheme.colors.primary){
    val controller = rememberSystemUiController()
    // Keyed on color, so recompositions with the same color do not reapply it.
    LaunchedEffect(color){
        controller.setStatusBarColor(color)
    }
}
