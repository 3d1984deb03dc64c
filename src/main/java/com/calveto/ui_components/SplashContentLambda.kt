/*
 * Builds splash screen content from two animation states supplied from outside. Alpha fades both
 * the background image and the logo, while scale sizes only the centred logo.
 */
package com.calveto.ui_components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import com.calveto.ui_components.ui.theme.values.JcColors

class SplashContentLambda(
    private val alpha: State<Float>,
    private val scale: State<Float>,
) {

    /**
     * Reading alpha.value and scale.value during composition makes each change to those states
     * recompose this content.
     */
    @Composable
    fun SplashContent(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            AppBackground(alpha.value)
            // The logo is declared after AppBackground in the Box, so it is drawn above the
            // background.
            Icon(
                painter = painterResource(id = R.drawable.logo_mark),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .scale(scale.value)
                    .alpha(alpha.value),
                tint = JcColors.primaryColor
            )
        }
    }
}
