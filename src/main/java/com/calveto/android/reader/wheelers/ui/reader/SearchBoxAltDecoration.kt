/*
 * Draws the decoration around a search text field as a composable lambda that receives the inner
 * field. It lays out a row with a clickable search icon, the text field with a hint over it while
 * the query is empty, an optional clear icon, and a caller-supplied trailing slot. Every value is
 * a constructor val that invoke reads during composition. A changed query or flag therefore only
 * shows once the caller passes a new instance.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

internal class SearchBoxAltDecoration(private val padding: Dp,
                             private val strokeWidth: Dp,
                             private val radius: Dp,
                             private val onSearchIconTap: () -> Unit,
                             private val contentColor: Color,
                             private val verticalMargin: Dp,
                             private val query: String,
                             private val showClearButton: Boolean,
                             private val onClearQuery: () -> Unit,
                             private val trailIcon: @Composable () -> Unit,
                             private val hint: @Composable RowScope.() -> Unit) :
    @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The padding is applied before the border, so the border is drawn inside the padded area.
        // A strokeWidth of 0.dp skips the border entirely, and children are spaced 12.dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .let {
                    // only the leading corners are rounded
                    if (strokeWidth != 0.dp) it.border(
                        strokeWidth, Color.Black,
                        shape = RoundedCornerShape(topStart = radius, bottomStart = radius)
                    ) else it
                },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // search Icon
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = "Search",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable {
                        onSearchIconTap()
                    },
                tint = contentColor
            )

            // Weight 1f gives the text area all width left after the icons and trailing slot, and
            // verticalMargin pads it above and below.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = verticalMargin),
            ) {
                // inputField
                innerTextField()
                // hint
                if (query.isEmpty()) {
                    // The hint is drawn in the same Box after innerTextField, so it overlaps the
                    // field. Because it checks isEmpty, a query of only spaces hides it.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CompositionLocalProvider(
                            LocalTextStyle provides createTextStyle(
                                jcFontSize = JcFontSize.XS,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            // Called with this inner Row's RowScope as receiver, so row modifiers
                            // used inside the hint act within the hint row, not the outer row.
                            hint()
                        }
                    }
                }
            }

            // Both a non-blank query and showClearButton are needed. With query "  " the hint is
            // hidden and no clear icon shows either.
            if (query.isNotBlank() && showClearButton) {
                Icon(
                    imageVector = Icons.Rounded.Clear,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable(onClick = onClearQuery),
                    tint = contentColor
                )
            }

            // Placed last, after the optional clear icon, so it sits at the row's end.
            trailIcon()
        }
    }
}
