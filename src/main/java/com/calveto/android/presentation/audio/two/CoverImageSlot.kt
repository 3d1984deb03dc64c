/*
 * Draws a cover image loaded from the stored URL, inset by 16 dp and clipped to the shared image
 * shape. An instance can be called like a composable that takes an animation scope, and that call
 * forwards to showCoverImage.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.calveto.ui_components.imageShape

internal class CoverImageSlot(
    private val url: String,
) {

    @Composable
    fun showCoverImage(scope: AnimatedVisibilityScope) {
        val modifier = Modifier
            .padding(16.dp)
            .clip(
                MaterialTheme.shapes.imageShape(),
            )
        // Crop scales the picture to fill the clipped area and cuts off whatever overflows.
        AsyncImage(
            model = url,
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }

    @Composable
    operator fun invoke(
        p1: AnimatedVisibilityScope,
    ) {
        showCoverImage(p1)
    }
}
