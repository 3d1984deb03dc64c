/*
 * Tags page text as preview, offline or normal, so composables can colour it by where it came
 * from.
 */
package com.calveto.android.reader.core

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.ui_components.ui.theme.values.JcColors

sealed interface PageText {
    val text: String

    data class Preview(override val text: String): PageText
    data class Offline(override val text: String): PageText
    data class Normal(override val text: String): PageText
}

/**
 * Readable only inside a composable because it reads the Material theme. The when has no else
 * branch, so adding a PageText subtype will not compile until it gets a colour here.
 */
val PageText.textColor: Color
    @Composable
    @JvmName("getTextColor")
    get() = when(this) {
        is PageText.Normal -> MaterialTheme.colorScheme.onSurface
        is PageText.Preview -> JcColors.secondaryColor
        is PageText.Offline -> JcColors.greenColor
    }
