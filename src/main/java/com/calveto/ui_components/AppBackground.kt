/*
 * Draws a screen-filling background whose lower 500dp band holds a cropped image with a
 * primary-colour gradient laid over it. Only the image's opacity follows the caller's value.
 */
package com.calveto.ui_components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun AppBackground(value: Float = 1f) {
    // Full theme color at the top, fading to 10% opacity towards the bottom
    val gradientBrush = Brush.linearGradient(
        colors = listOf(MaterialTheme.colors.primary.copy(alpha = .1f), MaterialTheme.colors.primary),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(0f, 0f)
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = R.drawable.a),
            contentDescription = "",
            modifier = Modifier
                .height(500.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .alpha(value),
            contentScale = ContentScale.Crop
        )

        // This is drawn after the Image with the same size and alignment, so the gradient covers
        // the image exactly, and value does not fade it.
        Canvas(
            modifier = Modifier
                .height(500.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter))
        {
            drawRect(
                brush = gradientBrush
            )
        }
    }
}
