/*
 * Renders an in-reader search bar that shows which result is selected and turns each tap into a
 * QuickSearchBarAction for the caller. It holds no state of its own: it reuses SearchBox with an
 * empty query and no-op text callbacks, so the caller must pass a new index after handling
 * PREVIOUS or NEXT before the hint and arrow tints change.
 */
package com.calveto.android.reader.wheelers.ui.reader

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.appTheme

/**
 * currentResultIndex is zero-based and numOfResults is the total; the bar never bounds the index,
 * so the caller decides what PREVIOUS at the first result or NEXT at the last one does.
 */
@Composable
fun QuickSearchReaderBar(
    currentResultIndex: Int,
    numOfResults: Int,
    onAction: (action: QuickSearchBarAction) -> Unit,
) {
    // The hint is the only visible text, and the resource receives a one-based position, so index
    // 2 of 5 results is shown as 3 of 5.
    SearchBox(
        modifier = Modifier.fillMaxWidth(),
        query = "",
        onQueryChanged = {},
        hint = stringResource(
            id = R.string.scr_reader_quick_search_toolbar_prompt, currentResultIndex + 1, numOfResults
        ),
        onClearQuery = {},
        visible = false,
        onTrailingClick = { onAction(QuickSearchBarAction.SEARCH) },
        leadingIcon = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Navigation arrows are dimmed at the ends of the result list
                Icon(
                    imageVector = Icons.Rounded.ChevronLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { onAction(QuickSearchBarAction.PREVIOUS) },
                    tint = if (currentResultIndex == 0) Color.White.copy(alpha = 0.4f)
                    else Color.White
                )
                // Dimmed only when the index equals numOfResults - 1; with 0 results and index 0,
                // as in the preview, that is -1, so the left arrow is dimmed and this one stays
                // full white.
                Icon(
                    imageVector = Icons.Rounded.ChevronRight,
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { onAction(QuickSearchBarAction.NEXT) },
                    tint = if (currentResultIndex == numOfResults - 1) Color.White.copy(
                        alpha = 0.4f
                    )
                    else Color.White
                )

                // Padding comes after size and before clickable, so CLOSE responds only in a
                // region 28dp wide (44 - 12 - 4) and 44dp tall.
                Icon(
                    imageVector = Icons.Rounded.Clear,
                    contentDescription = "",
                    modifier = Modifier
                        .size(44.dp)
                        .padding(start = 12.dp, end = 4.dp)
                        .clickable { onAction(QuickSearchBarAction.CLOSE) },
                    tint = Color.White
                )
            }
        },
        cornerRadius = 0.dp,
        backgroundColor = colorResource(R.color.bottomSheetBackgroundColor),
        textColor = colorResource(R.color.bottomSheetContentColor),
        onDone = {},
    )
}

/**
 * Previews zero results at index 0 inside appTheme(true).
 */
@Preview
@Composable
fun QuickSearchReaderBarPreview() = appTheme(true) {
    QuickSearchReaderBar(0, 0, {})
}
