package com.calveto.ui_components.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Title slot of the centered top app bar: shows the given title in a bold title style.
internal fun CenterAlignedTopAppBarContent(title: @Composable () -> Unit): @Composable () -> Unit = {
    ProvideTextStyle(
        value = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
        content = CenterAlignedTopAppBarInnerContent(title)
    )
}
