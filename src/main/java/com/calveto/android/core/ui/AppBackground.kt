/*
 * Draws a branded backdrop and plays a one-shot splash animation over it. AppBackground stacks a
 * cropped image under a primary-colour gradient, both 500 dp and pinned to the bottom edge. Splash
 * waits briefly, then flips a single flag that drives two animations: the logo grows while the
 * logo and background image fade out, and the end of the fade hands control to the caller.
 */
package com.calveto.android.core.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calveto.android.googleplay.R
import com.calveto.android.theme.values.JcColors

import kotlinx.coroutines.delay

@Composable
fun AppBackground(alpha: Float = 1f) {
    @Suppress("DEPRECATION")
    val gradient = listOf(
        MaterialTheme.colors.primary.copy(alpha = 0.1f),
        MaterialTheme.colors.primary
    )
    // Float.POSITIVE_INFINITY marks the bottom of the drawing area, so the colour runs from faint
    // primary (alpha 0.1) at the bottom to solid primary at the top.
    val brush = Brush.linearGradient(
        colors = gradient,
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(0f, 0f),
    )
    Box(Modifier.fillMaxSize()) {
        // Only this image takes the alpha parameter; the gradient canvas stays opaque, so at alpha
        // 0 just the gradient remains.
        Image(
            painter = painterResource(R.drawable.bg_onboard),
            contentDescription = "",
            modifier = Modifier
                .size(500.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .alpha(alpha),
            contentScale = ContentScale.Crop
        )

        Canvas(
            modifier = Modifier
                .size(500.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            drawRect(brush)
        }
    }
}

@Composable
fun Splash(onFinish: () -> Unit) {
    var scaleEnable by remember { mutableStateOf(false) }
    var showLoading by remember { mutableStateOf(false) }

    // With the target at 500, the logo ends up 500 times its resting size after 500 ms.
    val scale = animateFloatAsState(
        targetValue = if (scaleEnable) 500f else 1f,
        animationSpec = tween(durationMillis = 500, delayMillis = 0),
        finishedListener = {}
    )

    // The fade lasts 700 ms, longer than the scale, so its finish listener marks the end of the
    // whole animation: onFinish runs about 1000 ms after entry (300 ms delay plus 700 ms).
    val alpha = animateFloatAsState(
        targetValue = if (scaleEnable) 0f else 1f,
        animationSpec = tween(durationMillis = 700, delayMillis = 0),
        finishedListener = {
            showLoading = true
            onFinish()
        }
    )

    // Keyed on Unit, this runs once per entry into composition, holding the logo still at full
    // size for 300 ms before both animations start.
    LaunchedEffect(Unit) {
        delay(300)
        scaleEnable = true
    }

    Scaffold {
        Box(Modifier.fillMaxSize().padding(it)) {
            AppBackground(alpha = alpha.value)
            Icon(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center).scale(scale.value).alpha(alpha.value),
                tint = JcColors.brandDark
            )
        }
    }
}
