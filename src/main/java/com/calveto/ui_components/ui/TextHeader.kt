/*
 * Compose header and top-bar building blocks sharing one bold, medium-size, centered title style.
 * JcTopAppBar wraps the Material TopAppBar with zero elevation, status-bar inset padding and that
 * style provided around its title slot. TitleAppBar passes a single-line title into JcTopAppBar.
 * JcCenterAlignedTopAppBar stacks its centered content under a transparent, title-less JcTopAppBar
 * that supplies the navigation icon and actions. TextHeader lays out the same kind of header as a
 * plain Row, without TopAppBar.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

private val AppBarHeight = 56.dp

/**
 * [TopAppBar] under the hood
 * it has:
 * - centered title
 * - actions on the far right
 */
@Composable
fun JcCenterAlignedTopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    centerContent: @Composable () -> Unit
) {
    // The background is applied before the inset padding, so the color also fills the area behind
    // the status bar. Centering in the Box uses the full width, so the title stays screen-centered
    // however wide the navigation icon and actions are.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars),
        contentAlignment = Alignment.Center
    ) {
        // Text inside centerContent that sets no style of its own picks up this style.
        ProvideTextStyle(createTextStyle(JcFontSize.M, FontWeight.Bold, textAlign = TextAlign.Center)) {
            centerContent()
        }

        // Title-less app bar drawn over the centered content for the navigation icon and actions
        JcTopAppBar(
            modifier = Modifier,
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            navigationIcon = navigationIcon,
            actions = actions,
            text = { }
        )
    }
}

/**
 * [TopAppBar] under the hood
 * it has:
 * - centered title
 * - actions on the far right
 */
@Composable
fun JcTopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorsLocal.current.headerBackgroundColor,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    text: @Composable () -> Unit,
) {
    // The background modifier comes before the inset padding, so the color extends behind the
    // status bar, while TopAppBar paints its own background only below it.
    TopAppBar(
        title = {
            ProvideTextStyle(createTextStyle(JcFontSize.M, FontWeight.Bold, textAlign = TextAlign.Center)) {
                // Any Text without an explicit style inherits the provided medium bold centered
                // style.
                text()
            }
        },
        modifier = modifier
            .background(backgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars),
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp
    )
}

/**
 * Row-based header. Actions come as an array of plain composables rather than a RowScope lambda.
 */
@Composable
fun TextHeader(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    backgroundColor: Color = Color.Transparent,
    text: String,
    icon: @Composable () -> Unit = {},
    actions: Array<@Composable () -> Unit> = emptyArray(),
    contentColor: Color = MaterialTheme.colors.onPrimary,
) {
    // Background comes before padding, so contentPadding is drawn in backgroundColor too.
    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        // weight(1f) gives the title whatever width the icon and actions leave, so a long title
        // ellipsizes instead of pushing them out. Centering is within that slot, so the title is
        // off screen-center when the icon and actions differ in width.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = contentColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = createTextStyle(JcFontSize.M, FontWeight.Bold),
        )
        // Actions are drawn left to right in array order, and an empty array draws none.
        for (action: @Composable () -> Unit in actions) {
            action()
        }
    }
}

@Composable
fun TitleAppBar(
    modifier: Modifier = Modifier,
    text: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = MaterialTheme.colors.onPrimary,
) {
    // The explicit L style on the title Text overrides the M style that JcTopAppBar provides,
    // since an explicit style wins over the ambient one.
    JcTopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        navigationIcon = navigationIcon,
        actions = actions,
        text = {
            Text(
                text = text,
                modifier = Modifier,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = createTextStyle(JcFontSize.L, FontWeight.Bold),
            )
        }
    )
}
