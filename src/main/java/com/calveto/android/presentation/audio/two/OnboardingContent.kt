/*
 * Shows a RateTitleBubble raised above its siblings with zIndex 5. The bubble uses the theme's
 * audio chapters background, its text uses color, and a tap calls onDismiss.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import com.calveto.android.presentation.audio.RateTitleBubble
import com.calveto.ui_components.ui.theme.colorsLocal

@Composable
private fun OnboardingContent(color: Color, onDismiss: () -> Unit) {
    RateTitleBubble(
        modifier = Modifier.zIndex(5f),
        bubbleColor = colorsLocal.current.audioChaptersBackgroundColor,
        textColor = color,
        onClick = onDismiss,
    )
}
