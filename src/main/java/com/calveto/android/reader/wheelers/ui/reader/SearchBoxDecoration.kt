/*
 * Draws the frame around a text field's core input: a row holding a tappable search icon, then the
 * input with a hint laid over it while the query is empty, then an optional clear icon and finally
 * caller-supplied trailing content. The class is itself a composable that takes the inner text
 * field, so it has the shape of a decoration box lambda. Every value it shows comes from
 * constructor fields, so it must be rebuilt with the current query for the hint and the clear icon
 * to follow typing.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

internal class SearchBoxDecoration (
    private val padding: Dp,
    private val strokeWidth: Dp,
    private val radius: Dp,
    private val onSearchIconTap: () -> Unit,
    private val contentColor: Color,
    private val verticalMargin: Dp,
    private val query: String,
    private val showClearButton: Boolean,
    private val onClearQuery: () -> Unit,
    private val trailIcon: @Composable () -> Unit,
    private val hint: String
    )
    : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {

        // A border is added only when the stroke width is nonzero. Only its start corners are
        // rounded by radius, so the end side stays square.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .then(
                    if (strokeWidth != 0.dp) Modifier.border(
                        width = strokeWidth,
                        color = Color.Black,
                        shape = RoundedCornerShape(
                            topStart = radius, bottomStart = radius
                        )
                    ) else Modifier
                ),

            horizontalArrangement = Arrangement.spacedBy(12.dp),

            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(modifier = Modifier
                .padding(start = 8.dp)
                .clickable { onSearchIconTap() },
                imageVector = Icons.Rounded.Search, contentDescription = "Search", tint = contentColor
            )

            // weight(1f) gives the input all the width left after the icons and the 12dp gaps
            // between the row's children.
            Box(modifier = Modifier
                .weight(1f)
                .padding(vertical = verticalMargin),
                contentAlignment = Alignment.CenterStart)
            {
               innerTextField()

                // The hint is drawn after innerTextField in the same Box, so it lies over the
                // input at the start edge. It needs an empty query, not just a blank one.
                if (query.isEmpty()) {//hint
                    Text(
                        text = hint,
                        color = contentColor,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = jcTextStyle(JcFontSize.XS, FontWeight.Normal)
                    )
                }
            }

            // The clear icon needs a non-blank query, so a query of only spaces shows neither the
            // hint nor the clear icon.
            if (query.isNotBlank() && showClearButton){
                Icon(modifier = Modifier
                    .padding(end = 8.dp)
                    .clickable { onClearQuery() },
                    imageVector = Icons.Rounded.Clear, contentDescription = "", tint = contentColor)
            }

            // Trailing content always comes last in the row, after the clear icon when that icon
            // is shown.
            trailIcon()
        }
    }
}
