/*
 * Draws a library's logo as a circular image loaded through Coil. If the library has no logo URL,
 * or the load fails, it draws a circle filled with a theme colour picked for the library and shows
 * the initials of its name. A single remembered flag selects the branch. It starts true when
 * logoUrl is null or empty, and the image's onError sets it, which makes the composable recompose
 * into the initials branch.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.initials
import com.calveto.ui_components.ui.JcImage
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.Dispatchers

/**
 * painter goes only to JcImage; the initials branch does not use it.
 */
@Composable
fun LibraryLogo(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    library: Library,
) {
    val context = LocalContext.current

    // Keyed on library, so a new library resets the flag and its logo gets a fresh load attempt
    // even if the last one failed.
    val loadFailed = remember(library) { mutableStateOf(library.logoUrl.isNullOrEmpty()) }
    val isDark = isSystemInDarkTheme()

    // Set by onError below, so a broken logo falls back to initials on the next recomposition.
    if (loadFailed.value) {
        val name = remember(library) { library.name.initials() }
        // Also keyed on isDark, so switching the system theme picks the colour again for the new
        // mode.
        val backgroundColor = remember(library, isDark) {
            mutableStateOf(library.pickThemeColor(isDark))
        }

        Box(
            modifier = modifier
                .background(backgroundColor.value, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = name,
                color = JcColors.accentColor,
                style = createTextStyle(JcFontSize.XS, FontWeight.Bold)
            )
        }
    } else {
        // Both cache keys combine the URL with lastModified, so a changed lastModified forces a
        // fresh load while each library keeps its own cached image.
        val imageRequest = ImageRequest.Builder(context)
            .data(library.logoUrl)
            .dispatcher(Dispatchers.IO)
            .memoryCacheKey("${library.logoUrl}_${library.lastModified}")
            .diskCacheKey("${library.logoUrl}_${library.lastModified}")
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()

        // Shadows the parameter so that the clip applies only to the image; the fallback gets its
        // circle from the background shape instead.
        val modifier = modifier
            .clip(CircleShape)

        JcImage(
            modifier = modifier,
            model = imageRequest,
            painter = painter,
            onSuccess = {
            },
            onError = {
                loadFailed.value = true
            }
        )
    }
}
