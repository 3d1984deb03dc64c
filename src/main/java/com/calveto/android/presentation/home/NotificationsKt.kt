/*
 * Provides the card shown on notification pages and the round dot used by the page indicator.
 * NotificationCard is a clickable surface whose fixed height is computed from the title and body
 * line heights. It holds a square cropped image, a text column and a trailing arrow. A blank title
 * switches to a vertically centred body-only layout and hides the arrow by making it transparent.
 * Dot is a circle filled with one colour.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import coil.compose.SubcomposeAsyncImage
import com.calveto.ui_components.cardShape
import com.calveto.ui_components.ui.theme.colorsLocal
import kotlin.text.isBlank

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationCard(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    imageUrl: String? = null,
    onClick: () -> Unit
){


    val colors = colorsLocal.current
    // Title and body share a 14sp font size; only their weight and line height (22sp against 16sp)
    // tell them apart.
    val titleSize = 14.sp
    val populationTextSize = 14.sp

    val shape = MaterialTheme.shapes.cardShape()

    val titleTextConfig = LocalTextStyle.current.copy(
        fontSize = titleSize,
        fontWeight = FontWeight.Bold,
        lineHeight = (22).sp,
        textAlign = TextAlign.Start
    )

    // Converting the sp line height to dp with the current density makes the card height follow
    // font scaling: at scale 1.0 this is 22dp, at 1.3 about 28.6dp.
    val titleHeight = with(LocalDensity.current) { titleTextConfig.lineHeight.toDp() }

    val populationTextConfig = LocalTextStyle.current.copy(
        fontSize = populationTextSize,
        fontWeight = FontWeight.Normal,
        lineHeight = (16).sp,
        textAlign = TextAlign.Start
    )

    val populationHeight = with(LocalDensity.current) { populationTextConfig.lineHeight.toDp() }


    // Passing onClick makes the whole card one click target, and wrapContentHeight lets the Row's
    // computed height decide the card size.
    Surface(
        onClick = onClick,
        modifier = modifier.wrapContentHeight(),

        shape = shape,
        color = colors.bottomSheetBackgroundColor,
        contentColor = colors.bottomSheetContentColor,
        elevation = 2.dp
    ) {

        // At font scale 1 the height is 22 + 3 × 16 + 20 = 90dp, and the 9dp padding applied after
        // it leaves 72dp for the image and text.
        Row(
            modifier = Modifier
                .height(remember(titleHeight, populationHeight) { titleHeight + 3 * populationHeight + 20.dp }) // room for one title line, three body lines and padding
                .padding(9.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),

            ) {

            // The image fills the row height and stays square through aspectRatio(1f), so it is
            // 72dp wide at scale 1; a spinner shows while loading and a warning icon if loading
            // fails.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .clip(MaterialTheme.shapes.cardShape()),
                loading = { CircularProgressIndicator() },
                error = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
                contentScale = ContentScale.Crop
            )

            // isBlank also treats a whitespace-only title as missing, so such a title also gets
            // the centred body-only layout.
            if (title.isBlank()) {


                Column(
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {


                    Text(
                        text = body,
                        style = populationTextConfig,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )



                }
            } else {
                // With a title, the title and body stack from the top, and weight(1f) gives the
                // text all width left over after the image and arrow.
                Column(modifier = Modifier.fillMaxHeight().weight(1f)) {

                    Text(
                        text = title,
                        style = titleTextConfig,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    Text(
                        text = body,
                        style = populationTextConfig,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }


            // The arrow is always laid out and only made transparent for a blank title, so the
            // text column keeps the same width in both layouts.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = Icons.Filled.KeyboardArrowRight.name,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = if (title.isBlank()) Color.Transparent else colors.iconColor
            )
        }
    }

}

/**
 * Clipping to CircleShape before drawing the background keeps the fill round; the default size
 * gives a 6dp dot.
 */
@Composable
fun Dot(
    modifier: Modifier = Modifier,
    color: Color,
    size: Dp = 6.dp
) {

    Box(modifier = modifier.size(size).clip(CircleShape).background(color))


}
