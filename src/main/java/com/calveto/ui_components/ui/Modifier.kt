/*
 * Extension modifiers for a rounded outline, a screen-relative height, clicks without a ripple,
 * and a border that traces progress around a shape. playerProgressBorder tweens an Animatable
 * toward the progress fraction, while staticProgressBorder clamps the fraction and uses it as is;
 * both pass it to progressBorder. On every draw, progressBorder rebuilds an outline path from the
 * current size. It then uses a PathMeasure to cut the leading fraction of that outline's length
 * and strokes it over the track. The circle and rounded-rectangle paths start at the top centre
 * and run clockwise, so progress grows from there.
 */
package com.calveto.ui_components.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.isLandscape
import com.calveto.ui_components.ui.theme.values.JcColors
import kotlin.math.min

/**
 * Both steps use the same 12 dp shape, so the 1 dp white outline follows the corners the content
 * is clipped to.
 */
fun Modifier.roundedBorderClip(): Modifier {
    return border(
        width = 1.dp,
        color = JcColors.whiteColor,
        shape = RoundedCornerShape(12.dp),
    ).clip(
        RoundedCornerShape(12.dp)
    )
}

@Composable
fun Modifier.height(landscapeFraction: Int, portraitFraction: Int): Modifier {
    val context = LocalConfiguration.current
    // Fractions are percentages of the screen height: with screenHeightDp 800 one unit is 8 dp, so
    // a fraction of 50 gives 400 dp.
    val screenHeight = context.screenHeightDp.dp / 100
    val height = if (context.isLandscape) {
        screenHeight * landscapeFraction
    } else {
        screenHeight * portraitFraction
    }
    return then(
        Modifier.height(
            height = height
        )
    )
}

@Composable
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    // The source is remembered so it survives recomposition, and with indication null the click
    // shows no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}

fun Modifier.playerProgressBorder(
    animate: Boolean,
    progress: Float,
    progressColor: Color,
    shape: RoundedCornerShape,
    trackColor: Color = Color.Transparent,
    borderWidth: Dp = 4.dp,
    animationDurationInMillis: Int = 900,
    easing: Easing = FastOutSlowInEasing,
): Modifier {
    return composed {
        // Starts at 0 on first composition, so the border sweeps in from empty to the first value.
        val animatedProgress = remember { Animatable(0f) }
        // Keyed on both inputs, so a change to either cancels a running tween and starts a new one
        // from the current animated value.
        LaunchedEffect(progress, animate) {
            // The range test fails for NaN and both infinities, which snap the border to empty;
            // finite values are clamped, so 1.4 animates to 1.
            if (progress in (-Float.MAX_VALUE..Float.MAX_VALUE)) {
                animatedProgress.animateTo(
                    targetValue = progress.coerceIn(0f, 1f),
                    animationSpec = TweenSpec(
                        durationMillis = animationDurationInMillis,
                        easing = easing,
                    ),
                )
            } else {
                animatedProgress.snapTo(0f)
            }
        }

        // Reading animatedProgress.value here recomposes this block on each animation frame with
        // the new fraction.
        progressBorder(
            progress = animatedProgress.value,
            progressColor = progressColor,
            shape = shape,
            trackColor = trackColor,
            borderWidth = borderWidth,
        )
    }
}

fun Modifier.staticProgressBorder(
    progress: Float,
    progressColor: Color,
    shape: RoundedCornerShape,
    trackColor: Color,
    borderWidth: Dp,
): Modifier {
    return composed {
        progressBorder(
            progress = progress.coerceIn(0f, 1f),
            progressColor = progressColor,
            shape = shape,
            trackColor = trackColor,
            borderWidth = borderWidth,
        )
    }
}

private fun Modifier.progressBorder(
    progress: Float,
    progressColor: Color,
    shape: CornerBasedShape,
    trackColor: Color,
    borderWidth: Dp,
): Modifier {
    return composed {
        // The path and measure are remembered and reused across draws; the segment path is reset
        // before each refill so old segments don't accumulate.
        val progressPath = remember { mutableStateOf(Path()) }
        val pathMeasure = remember { mutableStateOf(PathMeasure()) }
        var originPath: Path? = null

        this then Modifier
            .drawWithContent {
                // The top-start corner resolved against the current size, plus half the border
                // width, because the outline runs along the middle of the stroke.
                val cornerRadius = shape.topStart.toPx(size, Density(density, fontScale)) +
                    borderWidth.div(2).toPx()
                originPath = when {
                    // CircleShape is checked first because it is itself a RoundedCornerShape; any
                    // other CornerBasedShape gets the full rectangle.
                    shape == CircleShape -> Path.circlePath(size, borderWidth.toPx())
                    shape is RoundedCornerShape -> Path.roundedRectPath(
                        borderWidthPx = borderWidth.toPx(),
                        size = size,
                        cornerPx = cornerRadius,
                    )
                    else -> Path().apply { addRect(rect = Rect(offset = Offset.Zero, size = size)) }
                }
                progressPath.value.reset()
                pathMeasure.value.setPath(originPath, false)
                // Copies the first length × progress of the outline from the path start: for a 400
                // px outline at 0.25 that is the first 100 px.
                pathMeasure.value.getSegment(
                    startDistance = 0f,
                    stopDistance = pathMeasure.value.length * progress,
                    destination = progressPath.value,
                    startWithMoveTo = true,
                )
                // The track goes under the content and the progress stroke over it.
                drawPath(
                    path = originPath!!,
                    color = trackColor,
                    style = Stroke(width = borderWidth.toPx()),
                )
                drawContent()
                // the progress stroke converts the border width to pixels, matching the track
                drawPath(
                    path = progressPath.value,
                    color = progressColor,
                    style = Stroke(width = borderWidth.toPx(), cap = StrokeCap.Round),
                )
            }
            .padding(borderWidth)
            .clip(shape)
    }
}

private fun Path.Companion.circlePath(size: Size, strokeWidthPx: Float): Path {
    // Half the stroke comes off the radius so the stroke stays in bounds: 100×80 px with a 4 px
    // stroke gives radius 38.
    val radius = min(size.width, size.height) / 2 - strokeWidthPx / 2
    val arcRect = Rect(
        left = size.center.x - radius,
        top = size.center.y - radius,
        right = size.center.x + radius,
        bottom = size.center.y + radius,
    )
    return Path().apply {
        moveTo(
            x = size.center.x,
            y = size.center.y - radius,
        )
        // The arc begins at -90 degrees, the top point reached by moveTo, and the positive full
        // sweep runs clockwise.
        addArc(
            oval = arcRect,
            startAngleDegrees = -90f,
            sweepAngleDegrees = 360f,
        )
    }
}

private fun Path.Companion.roundedRectPath(borderWidthPx: Float, size: Size, cornerPx: Float): Path {
    val startAngleFromRight = 270f
    val thirdCorner = 180f
    val fourthCorner = 90f
    val quarterCircle = 90f
    // The outline sits half a border width inside each edge so the stroke fits the bounds;
    // doubleMargin is thus the full border width.
    val margin = borderWidthPx / 2f
    val doubleMargin = borderWidthPx / 2f * 2
    val widthMinusBorder = size.width - doubleMargin
    val heightMinusBorder = size.height - doubleMargin
    val horizontalCenter: Float = widthMinusBorder / 2f
    val rightEdge = widthMinusBorder + margin
    val bottomEdge = heightMinusBorder + margin
    // Each corner arc fits a square twice the corner radius wide: 200×100 px, 4 px border, 14 px
    // corner put the top-right arc box at x 170–198, y 2–30.
    val cornerDoubleSize = 2f * cornerPx
    val topRightCornerLeft = widthMinusBorder - cornerDoubleSize + margin
    val topRightCornerRight = cornerDoubleSize + margin
    val bottomRightCornerTop = heightMinusBorder - cornerDoubleSize + margin
    val bottomLeftCornerRight = cornerPx + margin

    return Path().apply {
        // Clockwise from the top centre: top edge, top-right arc from 270 degrees, right edge, arc
        // from 0, bottom edge, arc from 90, left edge, arc from 180, then back along the top.
        moveTo(horizontalCenter + margin, margin)
        lineTo(rightEdge - cornerPx, margin)
        arcTo(
            rect = Rect(
                left = topRightCornerLeft,
                top = margin,
                right = rightEdge,
                bottom = topRightCornerRight,
            ),
            startAngleDegrees = startAngleFromRight,
            sweepAngleDegrees = quarterCircle,
            forceMoveTo = false,
        )
        lineTo(rightEdge, bottomEdge - cornerPx)
        arcTo(
            rect = Rect(
                left = topRightCornerLeft,
                top = bottomRightCornerTop,
                right = rightEdge,
                bottom = bottomEdge,
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = quarterCircle,
            forceMoveTo = false,
        )
        lineTo(bottomLeftCornerRight, bottomEdge)
        arcTo(
            rect = Rect(
                left = margin,
                top = bottomRightCornerTop,
                right = topRightCornerRight,
                bottom = bottomEdge,
            ),
            startAngleDegrees = fourthCorner,
            sweepAngleDegrees = quarterCircle,
            forceMoveTo = false,
        )
        lineTo(margin, bottomLeftCornerRight)
        arcTo(
            rect = Rect(
                left = margin,
                top = margin,
                right = topRightCornerRight,
                bottom = topRightCornerRight,
            ),
            startAngleDegrees = thirdCorner,
            sweepAngleDegrees = quarterCircle,
            forceMoveTo = false,
        )
        lineTo(horizontalCenter, margin)
    }
}
