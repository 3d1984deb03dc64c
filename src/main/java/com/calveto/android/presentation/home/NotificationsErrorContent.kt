/*
 * Draws the fallback shown when a notification image fails to load: the ic_notify drawable at 38
 * dp, tinted with the theme's icon color and centred in a square box.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.colorsLocal

internal object NotificationsErrorContent {
    @Composable
    fun SubcomposeAsyncImageScope.content(error: AsyncImagePainter.State.Error) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxHeight()
        ) {
            Icon(
                painterResource(id = R.drawable.ic_notify),
                contentDescription = "",
                modifier = Modifier.size(38.dp),
                tint = colorsLocal.current.iconColor
            )
        }
    }
}
