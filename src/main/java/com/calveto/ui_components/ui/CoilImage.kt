/*
 * Wraps Coil's AsyncImage in two composables that load an image and show a local painter while it
 * loads or fails. CoilImage builds its own crossfading request from a URL string and crops to fill
 * its bounds; JcImage accepts any model Coil can load, lets the caller choose the scaling, and
 * reports success or the failure's Throwable through callbacks.
 */
package com.calveto.ui_components.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun CoilImage(modifier: Modifier, imageUrl: String, @DrawableRes drawableRes: Int? = null) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .crossfade(true)
        .build()
    // With no drawableRes the painter is null, so nothing is shown while loading or after an
    // error.
    val painter = drawableRes?.let { painterResource(it) }
    AsyncImage(
        model = request,
        contentDescription = "image",
        modifier = modifier,
        placeholder = painter,
        error = painter,
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun JcImage(
    modifier: Modifier,
    model: Any,
    contentScale: ContentScale = ContentScale.FillHeight,
    painter: Painter?,
    onSuccess: () -> Unit = {},
    onError: (error: Throwable) -> Unit = {}
) {
    // One painter stands in for the loading state, for errors and, through fallback, for a null
    // model.
    AsyncImage(
        model = model,
        contentDescription = "image",
        modifier = modifier,
        placeholder = painter,
        error = painter,
        fallback = painter,
        onSuccess = {
            onSuccess.invoke()
        },
        onError = {
            onError(it.result.throwable)
        },
        contentScale = contentScale,
    )
}
