/*
 * Draws the loading state for a notification image: a square box covered by an Accompanist
 * placeholder whose shape comes from placeholderShape applied to the Material theme shapes.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.calveto.ui_components.placeholderShape
import com.google.accompanist.placeholder.material.placeholder

internal object NotificationsLoadingContent {
    @Composable
    fun SubcomposeAsyncImageScope.content(loading: AsyncImagePainter.State.Loading) {
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxHeight()
                .placeholder(
                    visible = true,
                    shape = placeholderShape(MaterialTheme.shapes)
                )
        )
    }
}
