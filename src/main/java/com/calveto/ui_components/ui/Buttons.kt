/*
 * Wraps Material buttons and icons in composables that fix the app's shapes, padding, elevation
 * and text styles, so callers pass only text or an icon, colors and a click handler. Each function
 * builds one Material widget and puts a single label or icon inside it, with label styles built by
 * createTextStyle from a JcFontSize and a font weight. Default colors come either from JcColors or
 * from the colorsLocal composition local. Those from colorsLocal are read at the call site, so the
 * theme in effect there decides them. The functions share no state and can be called in any order.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Puts a text label inside an IconButton rather than a TextButton, so it gets the compact, centred
 * icon-button layout, which has no content padding.
 */
@Composable
fun SmallTextButton(modifier : Modifier, enabled : Boolean = true, text : String, color : Color, onClick: () -> Unit ) {

    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        // The label color is the color argument passed through createTextStyle, not the content
        // color that IconButton provides.
        Text(
            text = text,
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Bold,
                color = color
            ),
        )
    }
}

@Composable
fun SmallIconButton(modifier : Modifier, enabled : Boolean = true, imageVector : ImageVector, contentDescription : String, tint : Color, onClick: () -> Unit ) {

    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        // An explicit tint replaces Icon's default content-color tint, so the content alpha that
        // IconButton sets when disabled does not change this icon's color.
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

@Composable
fun jcTextButton(modifier: Modifier,
                 text: String,
                 color: Color = JcColors.accentColor,
                 trailingContent : @Composable () -> Unit = {},
                 onClick: () -> Unit
) {

    // contentColor becomes LocalContentColor inside the button, so an Icon in trailingContent with
    // no tint of its own takes the same color as the label.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),

        colors = ButtonDefaults.textButtonColors(
            contentColor = color
        ),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Text(
            text = text,

            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.SemiBold,
                color = color
            )
        )
        // Button content is laid out in a Row, so trailingContent sits to the right of the label;
        // the empty default adds nothing.
        trailingContent()
    }

}

/**
 * The default colors read colorsLocal.current when the function is called, so they follow whatever
 * colors are provided above the caller.
 */
@Composable
fun JcSecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = colorsLocal.current.secondaryButtonBackgroundColor,
    contentColor: Color = colorsLocal.current.chipContentColor,
    onClick: () -> Unit
) {

    // All five elevations are zero, so the button stays flat when pressed, hovered, focused or
    // disabled.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor
        )
    ) {
        Text(
            text = text,
            modifier = Modifier,

            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Light
            )
        )
    }
}

/**
 * The default tint is the same content color and alpha that Material's Icon uses by default, so
 * leaving tint out matches a plain Icon.
 */
@Composable
fun jcIconButton(
    modifier : Modifier = Modifier,
    icon: ImageVector,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    backgroundColor: Color = Color.Transparent,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit
) {
    // clip comes first, so the click ripple and the background both stay inside the circle.
    // clickable comes before background, so its ripple is drawn over the fill.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ){
        // The two paddings add up. With contentPadding of 8.dp on every side, the icon is inset
        // 10.dp from each edge, and a 24.dp icon makes a 44.dp circle when modifier sets no size.
        Icon(
            icon,
            contentDescription = icon.name,
            modifier = Modifier
                .padding(2.dp)
                .padding(contentPadding),
            tint = tint
        )
    }
}

/**
 * tint has the same default as in jcIconButton, so an icon drawn here matches one drawn there.
 */
@Composable
fun icon(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // The Material Icon, given the vector's name as its content description.
    Icon(
        imageVector,
        contentDescription = imageVector.name,
        modifier = modifier,
        tint = tint
    )
}

@Composable
fun jcButton(modifier: Modifier,
             text: String,
             enabled: Boolean = true,
             contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
    backgroundColor: Color = JcColors.primaryColor,
    contentColor: Color = JcColors.accentColor,
    onClick: () -> Unit
    ) {

    // Only the enabled colors are set. When enabled is false, Button falls back to the disabled
    // colors from ButtonDefaults.buttonColors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor
        ),
        contentPadding = contentPadding
    ) {
        Text(
            text = text,

            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.Normal,
                color = LocalTextStyle.current.color
            )
        )
    }

}

@Composable
fun jcOutlineButton(text : String, modifier : Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    // A 100.dp corner radius makes a pill for any button under 200.dp tall, which matches the
    // result of CircleShape in thinOutlinedButton.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(100.dp),
        border = BorderStroke(1.dp, JcColors.primaryColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = JcColors.primaryColor
        ),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp)
    ) {
        // Reads LocalTextStyle.current.color inside OutlinedButton content, as in jcButton, so the
        // label follows the text style in effect there and not contentColor directly.
        Text(
            text = text,
            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.Normal,
                color = LocalTextStyle.current.color
            ),
        )
    }
}

@Composable
fun thinOutlinedButton(text : String, modifier : Modifier = Modifier, enabled : Boolean = true, onClick: () -> Unit) {
    // Same border and colors as jcOutlineButton, but with smaller padding (16.dp by 8.dp instead
    // of 20.dp by 14.dp) for a thinner pill.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        border = BorderStroke(1.dp, JcColors.primaryColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = JcColors.primaryColor
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Text's color argument takes precedence over any color in style, so the label is always
        // JcColors.primaryColor. TextAlign.Center only shows when the label wraps onto more than
        // one line.
        Text(
            text = text,
            color = JcColors.primaryColor,
            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.Medium
            ),
            textAlign = TextAlign.Center
        )
    }
}
