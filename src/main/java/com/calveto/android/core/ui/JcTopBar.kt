/*
 * Draws a full-width header bar, tinted with the color from currentHeaderColor, with a decorative
 * bitmap behind caller-supplied content. A ConstraintLayout pins the content box to the top and
 * centers it horizontally. It then centers the cropped image on the same vertical span as that
 * box, so the image follows the content's height. System bar insets pad the whole bar, so nothing
 * sits under the status or navigation bars.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.googleplay.R

@Composable
fun JcTopBar(
    content: @Composable () -> Unit,
) {
    val headerColorState = currentHeaderColor()
    val headerBackgroundImage = ImageBitmap.imageResource(id = R.drawable.header_background)
    ConstraintLayout(
        modifier = Modifier
            .background(headerColorState.value)
            .fillMaxWidth()
            .wrapContentHeight()
            .windowInsetsPadding(WindowInsets.systemBars),
    ) {
        val (background,contentBox) = createRefs()

        // Decorative only, so the null description keeps accessibility services from announcing
        // it.
        androidx.compose.foundation.Image(
            bitmap = headerBackgroundImage,
            contentDescription = null,
            modifier = Modifier.constrainAs(background){
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(contentBox.top)
                bottom.linkTo(contentBox.bottom)
                // The width is fixed at 329dp, centered between the parent's edges whatever the
                // screen width; Crop scales the bitmap to fill its bounds and trims the overflow.
                width = Dimension.value(329.dp)
                height = Dimension.wrapContent

            },
            contentScale = ContentScale.Crop
        )

        // Content is centered inside a box that wraps its width.
        Box(modifier = Modifier.constrainAs(contentBox){
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        },
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
