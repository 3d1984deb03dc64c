/*
 * Sets the status bar color and then draws the given content. LibraryTheme takes the color from
 * the current library's theme for light or dark mode, and SystemTheme uses a color passed in that
 * defaults to the Material primary.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.currentLibrary
import com.calveto.android.core.others.ChangeStatusBar

@Composable
fun LibraryTheme(content: @Composable () -> Unit) {
    val library: Library? by currentLibrary()
    val isDark = isSystemInDarkTheme()

    // When no library is set, this skips the status bar change, so the color set earlier stays.
    library?.let { ChangeStatusBar(it.pickThemeColor(isDark)) }
    content()
}
@Composable
fun SystemTheme(
    color: Color = MaterialTheme.colors.primary,
    content: @Composable () -> Unit
) {
    ChangeStatusBar(color)
    content()
}
