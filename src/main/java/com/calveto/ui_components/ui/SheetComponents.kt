/*
 * Stateless Compose building blocks for a bottom-sheet settings screen: a slider, uppercase
 * section headers, icon-and-text rows, spaced column groups and a sheet container with a drag
 * handle. None of them holds state. The slider forwards each change to its callback, so the caller
 * owns the value. Colors come from colorsLocal or MaterialTheme. sheetColumn and SheetSurface add
 * system inset padding so their content stays clear of the navigation bar, and sheetColumn also
 * keeps it clear of the keyboard.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.ui_components.R
import com.calveto.ui_components.contextShape
import com.calveto.ui_components.ui.theme.colorsLocal

/**
 * readerSlider keeps no state of its own. It passes value straight through, so the position it
 * shows is whatever the caller last supplied.
 */
@Composable
fun readerSlider(
    rangeStart: Float,
    rangeEnd: Float,
    showDecimal: Boolean = false,
    steps: Int = 0,
    value: Float,
    onSliderChanged: (value: Float) -> Unit
) {
    // The label shows whole numbers unless showDecimal is passed as true, and steps defaults to 0,
    // giving a continuous range from rangeStart to rangeEnd.
    SliderWithLabel(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        valueRange = rangeStart..rangeEnd,
        showDecimal = showDecimal,
        steps = steps,
        onValueChange = { onSliderChanged(it) }
    )
}

@Composable
fun sectionHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    // The label is uppercased before display, so "Display" becomes "DISPLAY". Kotlin's uppercase()
    // uses the root locale, so the result does not change with the device language.
    Text(
        text = text.uppercase(),
        color = colorsLocal.current.secondaryTextColor,
        modifier = Modifier.then(modifier),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.section_header)),
        textAlign = TextAlign.Start
    )
}

@Composable
fun settingItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String
) {
    // The icon is fixed at 24dp and the spacer at 10dp. The text's weight(1f) takes the rest of
    // the width, so on a 360dp row it gets 326dp and wraps there instead of pushing past the edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint replaces the drawable's own colors with onBackground. The null
        // contentDescription leaves the icon out of accessibility output, so the text alone
        // describes the row.
        Icon(
            painter = painterResource(iconRes),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = MaterialTheme.colors.onBackground
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            fontSize = 14.sp,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun settingSection(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // spacedBy puts 4dp only between children, not before the first one or after the last one.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/**
 * content is a plain composable lambda, not a ColumnScope one, so children cannot use Column-only
 * modifiers such as weight.
 */
@Composable
fun sheetColumn(
    modifier: Modifier = Modifier,
    vertical: Arrangement.Vertical = Arrangement.Top,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes before both inset paddings, so any padding or size it carries
    // applies before the keyboard and navigation bar insets add theirs.
    Column(
        modifier = modifier.imePadding().navigationBarsPadding(),
        verticalArrangement = vertical,
        horizontalAlignment = horizontal
    ) { content() }
}

@Composable
fun sheetMenuSection(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The 16dp side padding comes after the caller's modifier, so it sits inside any padding the
    // caller adds.
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun SheetSurface(
    modifier: Modifier = Modifier,
    vertical: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shape from contextShape is copied with both bottom corners set to zero, so only the top
    // corners are rounded.
    Surface(
        modifier = modifier, shape = contextShape(MaterialTheme.shapes)
            .copy(
                bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp)
            )
    ) {
        // This inner column gets only the navigation bar inset on a fresh Modifier; the caller's
        // modifier stays on the Surface, so it shapes the sheet, not its content.
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = vertical,
            horizontalAlignment = Alignment.Start
        ) {
            // The row centers the handle. With 16dp padding on every side, the 64dp by 5dp bar
            // takes up 96dp by 37dp. The clip comes after the padding, so only the bar itself gets
            // the round ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // drag handle
                Divider(
                    modifier = Modifier
                        .padding(16.dp)
                        .width(64.dp)
                        .clip(CircleShape),
                    thickness = 5.dp
                )
            }
            // content runs in ColumnScope below the handle, so unlike the other containers here
            // its children can use weight or align.
            content()
        }
    }
}
