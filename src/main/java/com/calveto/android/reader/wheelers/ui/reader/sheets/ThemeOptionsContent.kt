/*
 * Lays out the theme colours from ThemeColor.getCustomColors in a row that wraps to new lines, and
 * marks an item selected when its displayName matches the current theme.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.calveto.android.reader.wheelers.data.model.webinterface.ThemeColor

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ThemeOptionsContent(
    modifier: Modifier = Modifier,
    currentTheme: ThemeColor,
    onThemeSelected: (ThemeColor) -> Unit,
) {
    val colors = ThemeColor.getCustomColors()

    FlowRow(
        modifier
    ) {
        colors.forEach { color ->
            val isSelected = currentTheme.displayName == color.displayName
            ThemeColorItem(
                themeColor = color,
                selected = isSelected,
                onThemeSelected = { onThemeSelected(color) }
            )
        }
    }
}
