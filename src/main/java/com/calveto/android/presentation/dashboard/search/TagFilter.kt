/*
 * Renders a bottom-sheet list for picking one tag filter, or none. TagFilterSheet3 draws a header,
 * a fixed "All" row that stands for no tag, and one row per available tag, each drawn by TagItem,
 * which highlights itself and shows a check mark when selected. No selection is stored here:
 * clicks go back to the caller through onTagSelected, and the highlight only moves once the caller
 * passes the new choice back in as selectedTag.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calveto.android.domain.TitleTag
import com.calveto.android.googleplay.R
import com.calveto.android.ext.currentHeaderColor
import com.calveto.ui_components.ui.TextHeaderM3
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.ui_components.ui.SheetSurface

@Composable
fun TagFilterSheet3(
    modifier: Modifier = Modifier,
    selectedTag: TitleTag?,
    availableTags: List<TitleTag>,
    onTagSelected: (TitleTag?) -> Unit
) {
    // With no tags the sheet emits nothing at all, not even the header or the "All" row.
    if (availableTags.isEmpty()) {
        return
    }

    val scope = rememberCoroutineScope()

    SheetSurface(
        modifier = modifier,
        content = { sheetColumn(modifier = Modifier.fillMaxWidth()) {
            TextHeaderM3(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.select_title_tag)
            )
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                    .padding(bottom = 24.dp)
            ) {
                // The "All" row counts as selected whenever selectedTag is null, and clicking it
                // reports null to the caller, which clears the filter.
                TagItem(
                    label = "All",
                    isSelected = selectedTag == null,
                    onClick = { onTagSelected(null) }
                )
                // Rows are matched by tagName rather than by object equality, so a selectedTag
                // built elsewhere with the same tagName as a listed tag still shows that row as
                // selected.
                availableTags.forEach { tag ->
                    TagItem(
                        label = tag.tagDisplayedName,
                        isSelected = selectedTag?.tagName == tag.tagName,
                        onClick = { onTagSelected(tag) }
                    )
                }
            }
        } },
    )
}

@Composable
private fun TagItem(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Read once so that the selected label and its check icon share the same accent color.
    val accentLocal = currentHeaderColor()
    Column {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // weight(1f) gives the label all width left after the check icon and the 12dp spacing,
            // and long labels are cut to one line with an ellipsis.
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                style = createTextStyle(JcFontSize.S, FontWeight.Normal),
                color = if (isSelected) {
                    accentLocal.value
                } else {
                    colorsLocal.current.bottomSheetContentColor
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (isSelected) {
                // contentDescription is null, so screen readers skip the icon.
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = null,
                    tint = accentLocal.value
                )
            }
        }
        // Every row, the last one included, gets a divider beneath it.
        Divider(color = JcColors.whiteColor)
    }
}
