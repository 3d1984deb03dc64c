package com.calveto.ui_components.others

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

/**
 * Returns a fresh Modifier on every call, so each call site gets its own layout reference and its
 * own shimmer brush.
 */
fun placeholder(
    active: Boolean,
): Modifier {
    var ref: LayoutCoordinates? = null
    val brush = Brush.shimmerBrush(
        targetValue = 1300f,
        showShimmer = active
    )

    // The reference is set only after a global positioning pass; drawBehind checks it so the first
    // frame before layout draws nothing.
    return Modifier.onGloballyPositioned { ref = it }
        .drawBehind {
            // Nothing is drawn until the layout has been positioned
            ref ?: return@drawBehind
            // Fills the whole node with the shimmer brush, with corners rounded by 8dp each way.
            drawRoundRect(
                brush = brush,
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = CornerRadius(
                    8.dp.toPx(),
                    8.dp.toPx()
                )
            )
        }

}

/**
 * The placeholder fill: a light grey band fading diagonally over [targetValue] pixels while the
 * shimmer shows, and nothing once the content has arrived.
 */
fun Brush.Companion.shimmerBrush(targetValue: Float, showShimmer: Boolean): Brush =
    if (showShimmer) {
        linearGradient(
            colors = listOf(Color.LightGray.copy(alpha = 0.6f), Color.LightGray.copy(alpha = 0.2f), Color.LightGray.copy(alpha = 0.6f)),
            start = Offset.Zero,
            end = Offset(targetValue, targetValue)
        )
    } else {
        SolidColor(Color.Transparent)
    }
