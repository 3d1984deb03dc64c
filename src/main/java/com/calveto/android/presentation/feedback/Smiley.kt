/*
 * Draws one rating face that reports taps through onClick and animates up when selected. The
 * selected flag picks the active or inactive drawable from SmileyFeedback. In dark theme an
 * unselected face is drawn as an Icon; otherwise it is drawn as an Image. Both branches use the
 * same modifier chain, so a face keeps the same size and position whichever branch draws it.
 */
package com.calveto.android.presentation.feedback

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun Smiley(
    smileyData: SmileyFeedback,
    selected: Boolean,
    modifier: Modifier = Modifier,
    durationMillis: Int = 150,
    onClick: () -> Unit
) {
    // Remember and animate the padding and size
    val paddingTop by animateDpAsState(
        targetValue = if (selected) 0.dp else 4.dp,
        animationSpec = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing)
    )
    // Selected means 52dp with no top padding; unselected means 44dp pushed down 4dp. Both values
    // animate over durationMillis (150 ms by default) from their current value, so toggling
    // mid-animation reverses smoothly.
    val imageHeight by animateDpAsState(
        targetValue = if (selected) 52.dp else 44.dp,
        animationSpec = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing)
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The rating bar computes selected, so this face only reads it.
        val imageResource = if (selected) smileyData.getActiveResource() else smileyData.getInactiveResource()

        // Check if dark theme is active
        val isDarkTheme = isSystemInDarkTheme()

        // Selected faces always go through Image, so their own colours are kept in both themes.
        if (isDarkTheme && !selected) {
            // Icon applies the default content tint to the inactive smiley
            Icon(
                painter = painterResource(id = imageResource),
                contentDescription = smileyData.name,
                modifier = Modifier
                    .padding(top = paddingTop)
                    .size(imageHeight)
                    .clip(CircleShape)
                    .clickable { onClick() }
            )
        } else {
            // Clipping before clickable keeps the press ripple inside the circle.
            Image(
                painter = painterResource(id = imageResource),
                contentDescription = smileyData.name,
                modifier = Modifier
                    .padding(top = paddingTop)
                    .size(imageHeight)
                    .clip(CircleShape)
                    .clickable { onClick() }
            )
        }
    }
}
