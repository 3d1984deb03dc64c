/*
 * Holds two composable lambdas typed for Coil's SubcomposeAsyncImageScope loading and error slots.
 * Each passes its painter state to the matching content object, which draws the placeholder or the
 * fallback icon.
 */
package com.calveto.android.presentation.home

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ComposableSingletonsNotifications {
    @JvmField
    val `lambda-1`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = { loading ->
        with(NotificationsLoadingContent) { content(loading) }
    }

    @JvmField
    val `lambda-2`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = { error ->
        with(NotificationsErrorContent) { content(error) }
    }
}
