/*
 * Builds the visible frame around a search text field, in the shape Compose text fields accept as
 * a decoration box: the caller's inner field is passed in and laid out in a row. The row holds a
 * search icon button, the field with a hint overlaid while the query is empty, an optional clear
 * icon, and then the caller's trailing content. Every setting, including the query, is fixed when
 * the object is built, so a new instance with the current query is needed for the hint and clear
 * icon to follow typing.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.jcIconButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

class SearchBoxDecorations(
    private val padding: Dp,
    private val strokeWidth: Dp,
    private val radius: Dp,
    private val contentColor: Color,
    private val onSearchIconTap: () -> Unit,
    private val verticalMargin: Dp,
    private val query: String,
    private val showClearButton: Boolean,
    private val onClearQuery: () -> Unit,
    private val trailIcon: @Composable RowScope.() -> Unit,
    private val hint: @Composable RowScope.() -> Unit,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // Fills the height given by the parent and insets everything by the same padding on all
        // sides.
        var modifier = Modifier
            .fillMaxHeight()
            .padding(padding)

        // A zero stroke width means no border at all; otherwise a black outline is drawn whose
        // start corners are rounded by radius and whose end corners are square.
        if (strokeWidth != 0.dp) {
            modifier = modifier.border(
                strokeWidth,
                Color.Black,
                RoundedCornerShape(
                    topStart = radius,
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = radius
                )
            )
        }

        // spacedBy puts 12dp between each pair of children present: search icon, text area, clear
        // icon if shown, and whatever trailIcon emits.
        Row(
            modifier, horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            jcIconButton(
                modifier = Modifier.padding(start = 4.dp),
                icon = Icons.Rounded.Search,
                tint = contentColor,
                onClick = { onSearchIconTap() },
            )

            // weight(1f) gives the text area all width left over after the icons, which keeps the
            // clear and trailing icons pinned at the end.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = verticalMargin),
                contentAlignment = Alignment.Center
            ) {
                // The field is placed before the hint in the same Box, so the hint is drawn on top
                // of it.
                innerTextField()
                // The hint is shown only while nothing has been typed
                if (query.isEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The hint inherits a small, normal-weight text style in the theme's
                        // secondary text colour unless it sets its own style.
                        CompositionLocalProvider(
                            LocalTextStyle provides createTextStyle(
                                JcFontSize.XS,
                                FontWeight.Normal,
                                color = colorsLocal.current.secondaryTextColor
                            )
                        ) {
                            hint()
                        }
                    }
                }
            }
            // A query of only spaces, such as "  ", hides the hint because it is not empty, yet
            // shows no clear icon because it is blank.
            if (query.isNotBlank() && showClearButton) {
                Icon(
                    imageVector = Icons.Rounded.Clear, "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(CircleShape)
                        .clickable(onClick = { onClearQuery() }),
                    tint = contentColor
                )
            }

            // Trailing content is always emitted, whatever the query or clear setting.
            trailIcon()
        }
    }
}
