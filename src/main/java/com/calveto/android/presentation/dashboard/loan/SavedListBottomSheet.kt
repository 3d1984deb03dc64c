/*
 * Shows a selectable list of saved lists inside a bottom sheet, with a close action, an
 * add-new-list button and one row per list. The caller owns all state: the sheet only reports
 * clicks through its callbacks and highlights whichever item it receives as currentSavedList. The
 * rows combine the fixed SavedListItem.all entry with the caller's lists, and the scrollable area
 * is capped at 70% of the screen height.
 */
package com.calveto.android.presentation.dashboard.loan

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.currentHeaderColor
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Selecting, closing or creating a list does not change anything here. The highlight moves only
 * after the caller recomposes this function with a different currentSavedList.
 */
@Composable
fun SavedListBottomSheet(
    savedList: List<SavedListItem>,
    currentSavedList: SavedListItem,
    onClosedClicked: () -> Unit,
    onCreateNewList: () -> Unit,
    onSavedListSelected: (SavedListItem) -> Unit
) {
    val themeColor = currentHeaderColor()
    val configuration = LocalConfiguration.current
    // The cap is computed once, on first composition, from the screen height at that moment. For
    // example, an 800dp screen gives a 560dp maximum for the list.
    val sheetHeight = remember {
        mutableStateOf((configuration.screenHeightDp * 0.7f).dp)
    }
    // The "all" entry is always shown first, ahead of the user's lists
    val savedLists = remember(savedList) {
        // Keyed on savedList, so passing a new list instance rebuilds the rows. With two user
        // lists, for example, three rows are shown.
        mutableStateOf(listOf(SavedListItem.all) + savedList)
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon only calls onClosedClicked, so hiding the sheet is left to the caller.
        TextHeader(modifier = Modifier, text = "Select List", actions = arrayOf({
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = "",
                modifier = Modifier.clickable { onClosedClicked() },
                tint = colorsLocal.current.bottomSheetContentColor
            )
        }), contentPadding = PaddingValues(bottom = 16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Clipping before clickable confines the ripple to the rounded square. Applying size
            // before padding keeps a 48dp tap target and leaves 24dp for the glyph (48 − 2 × 12).
            // Only the icon is clickable, not the label beside it.
            Icon(
                imageVector = Icons.Rounded.Add,
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onCreateNewList() }
                    .background(
                        colorsLocal.current.chipBackgroundColor,
                        RoundedCornerShape(8.dp)
                    )
                    .size(48.dp)
                    .padding(12.dp)
            )
            Text(
                text = "Add new list".uppercase(),
                modifier = Modifier.fillMaxWidth(),
                color = colorsLocal.current.bottomSheetContentColor,
                style = createTextStyle(
                    JcFontSize.S, FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // heightIn makes long lists scroll inside the sheet instead of pushing it past the cap.
        // Clipping after the border keeps row ripples inside the rounded corners.
        LazyColumn(
            modifier = Modifier
                .heightIn(max = sheetHeight.value)
                .border(1.dp, JcColors.whiteColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.Start
        ) {
            items(
                items = savedLists.value
            ) { item ->
                val isSelected =
                    remember(currentSavedList) { derivedStateOf { item == currentSavedList } }
                Row(
                    modifier = Modifier
                        .clickable {
                            // The item is reported as-is, including SavedListItem.all when the
                            // first row is tapped.
                            onSavedListSelected(item)
                        }
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight with fill = false lets long names shrink and ellipsize so the check
                    // icon keeps its room. SpaceBetween then pushes the icon to the right edge.
                    Text(
                        text = item.displayName,
                        modifier = Modifier
                            .weight(weight = 1f, fill = false)
                            .padding(end = 8.dp),
                        color = if (isSelected.value) {
                            // Builds a Color from the raw value held in the header colour state,
                            // so selected text matches the current header theme.
                            Color(themeColor.value.value)
                        } else {
                            colorsLocal.current.bottomSheetContentColor
                        },
                        style = createTextStyle(
                            JcFontSize.S, FontWeight.Medium
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The check mark is drawn only on the row that equals currentSavedList.
                    if (isSelected.value) {
                        Icon(
                            imageVector = Icons.Rounded.Check,
                            contentDescription = null,
                            modifier = Modifier,
                            tint = Color(themeColor.value.value)
                        )
                    }
                }
                // A divider follows every row, including the last one, directly above the
                // container's bottom border.
                Divider(
                )
            }
        }
    }
}
