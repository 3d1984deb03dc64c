/*
 * Draws skeleton loading shapes using the Accompanist placeholder modifier: a bare box, and a text
 * whose glyphs are hidden under the placeholder. Both keep the placeholder permanently visible and
 * pulse it from the base color to the highlight color over 2000 ms linearly, then back, so one
 * full cycle lasts 4000 ms.
 */
package com.calveto.android.core.others

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

/**
 * The Box has no content, so its size comes entirely from the caller's modifier; without an
 * explicit size it would measure to nothing.
 */
@Composable
fun BoxPlaceHolder(
    modifier: Modifier,
    color: Color = Color.LightGray,
    highlightColor : Color = Color.White,
    shape: Shape
) {
    // RepeatMode.Reverse plays the fade back rather than jumping to the start, which avoids a
    // visible flash at each cycle boundary.
    Box(
        modifier = modifier.placeholder(
            visible = true,
            color = color,
            shape = shape,
            highlight = PlaceholderHighlight.fade(
                highlightColor = highlightColor,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                )
            ),
        )
    )
}

/**
 * The text string is never shown; it only sets the placeholder's width and height through
 * textStyle and maxLine.
 */
@Composable
fun TextPlaceHolder(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    shape: Shape,
    color: Color = Color.LightGray,
    highlightColor : Color = Color.White,
    maxLine : Int = 1
){
    // maxLines caps the placeholder height, so a long sample text with maxLine 1 stays one line
    // tall.
    Text(
        text = text,
        modifier = modifier.placeholder(
            visible = true,
            color = color,
            shape = shape,
            highlight = PlaceholderHighlight.fade(
                highlightColor = highlightColor,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
        ),
        style = textStyle,
        maxLines = maxLine
    )
}
