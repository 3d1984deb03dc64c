/*
 * Draws a pill-shaped button on the primary color whose content animates between a text label and
 * a small spinner as isLoading changes. The Button hands its content to AnimatedContent, which
 * calls innerButtonContent for the label state.
 */
package com.calveto.ui_components.ui.junior_components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.others.Fonts
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

@Composable
private fun innerButtonContent(text: String) {
    CompositionLocalProvider(
        LocalTextStyle provides jcTextStyle(
            size = JcFontSize.S,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.getFirstFontFamily(),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center
        )
    ) {
        Text(text = text)
    }
}

@Composable
fun JuniorButton(
    modifier: Modifier,
    text: String,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary
    )

    // The button is not disabled while loading, so onClick still fires while the spinner shows.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = buttonColors,
    ) {
        // The lambda's isLoading is the state being drawn, not the outer parameter; during a
        // transition the old and new states are composed together, so each uses its own value.
        AnimatedContent(targetState = isLoading) { isLoading ->
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp),
                    color = MaterialTheme.colors.onPrimary
                )
            } else {
                innerButtonContent(text = text)
            }
        }
    }
}
