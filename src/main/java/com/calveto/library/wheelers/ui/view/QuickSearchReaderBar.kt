/*
 * Shows a read-only search bar that displays which search result is current, with previous, next
 * and close buttons. Every tap is reported to the caller as a QuickSearchBarAction through one
 * callback. It reuses SearchBox with editing disabled and empty text, so only the hint is visible,
 * and the box's onClick reports SEARCH. The caller owns the zero-based index and the count, and
 * this composable keeps no state of its own.
 */
package com.calveto.library.wheelers.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calveto.library.R
import com.calveto.ui_components.ui.theme.AppTheme

@Composable
fun QuickSearchReaderBar(
    currentResultIndex: Int,
    numOfResults: Int,
    onAction: (QuickSearchBarAction) -> Unit
) {
    // Colours are read from resources rather than the theme, so the bar looks the same whatever
    // AppTheme is active.
    val bgColor = colorResource(R.color.search_bar_background)
    val textColor = colorResource(R.color.search_bar_text)
    SearchBox(
        modifier = Modifier.fillMaxWidth(),
        innerVerMargin = 0.dp,
        text = "",
        // Shows the one-based position of the current result out of the total
        hint = stringResource(
            R.string.search_result_position,
            currentResultIndex + 1,
            numOfResults
        ),
        outerHorMargin = 0.dp,
        outerVerMargin = 0.dp,
        onValueChange = {},
        onSearch = {},
        enabled = false,
        autoFocus = false,
        trailingIcon = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The tint only dims this button at the first result and the click still fires, so
                // the caller must ignore PREVIOUS at index 0.
                Icon(
                    Icons.Rounded.ChevronLeft,
                    "",
                    tint = if (currentResultIndex == 0) Color.Black.copy(alpha = 0.4f) else Color.Black,
                    modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            onAction(QuickSearchBarAction.PREVIOUS)
                        }
                )
                // Dims when the index is the last one, e.g. index 1 with 2 results; NEXT is still
                // sent on a tap.
                Icon(
                    Icons.Rounded.ChevronRight,
                    "",
                    tint = if (currentResultIndex == numOfResults - 1) Color.Black.copy(alpha = 0.4f) else Color.Black,
                    modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            onAction(QuickSearchBarAction.NEXT)
                        }
                )
                // Padding comes after size and before clickable, so the touch area is the inner
                // 28dp by 44dp (44 minus 12 minus 4).
                Icon(
                    Icons.Rounded.Clear,
                    "",
                    tint = Color.Black,
                    modifier = Modifier
                        .size(44.dp)
                        .padding(start = 12.dp, end = 4.dp)
                        .clickable {
                            onAction(QuickSearchBarAction.CLOSE)
                        }
                )
            }
        },
        bgColor = bgColor,
        textColor = textColor,
        onFocusRequested = {},
        onClick = {
            onAction(QuickSearchBarAction.SEARCH)
        }
    )
}

@Preview(name = "quickSearchBarPreview",
    device = Devices.PIXEL_4
)
@Composable
fun QuickSearchReaderBarPreview() {
    AppTheme(true) {
        // With index 0 of 2 results, the preview shows a dimmed left chevron and a full right
        // chevron.
        com.calveto.library.wheelers.ui.view.QuickSearchReaderBar(
            currentResultIndex = 0,
            numOfResults = 2,
            onAction = {}
        )
    }
}
