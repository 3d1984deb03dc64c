/*
 * Renders a rounded chip that shows the current choice, or the title when there is none. Tapping
 * the chip opens a modal bottom sheet that lists key/label pairs to pick from. PickerChip holds
 * whether the sheet is open. PickerSelectionSheet turns the map into a scrolling list of
 * SelectionItem rows, and tapping a row sends its key up through onSelectionMade to
 * onValueSelected before the sheet closes. The caller owns the selection: the chip passes
 * selectedLabel and selectedValue down unchanged and learns of a choice only through the callback,
 * so the caller must update them for the chip text and checkmark to change.
 */
package com.calveto.ui_components.ui.junior_components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.settingSection
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * The chip text comes from selectedLabel, falling back to title when it is null. The text and
 * arrow colors switch to selectedColor whenever selectedValue is non-null, and the two parameters
 * are read separately. The modifier argument is applied to the inner Row, not the clickable Box,
 * so the outer shape, background and click area are fixed here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickerChip(
    modifier: Modifier,
    title: String,
    selectedLabel: String?,
    selectedValue: Pair<String, String>?,
    values: Map<String, String>,
    backgroundColor: Color = colorsLocal.current.chipBackgroundColor,
    contentColor: Color = colorsLocal.current.chipContentColor,
    selectedColor: Color = MaterialTheme.colors.onSurface,
    onValueSelected: (String) -> Unit
) {

    // Not keyed to any argument, so it survives recomposition with new values and starts closed.
    // Only a chip click sets it true, and only a dismiss request or a selection sets it false.
    var sheetOpen by remember { mutableStateOf(false) }

    if (sheetOpen) {
        ModalBottomSheet(
            onDismissRequest = { sheetOpen = false },
            containerColor = colorsLocal.current.headerBackgroundColor,
            contentColor = colorsLocal.current.bottomSheetContentColor,
            tonalElevation = 0.dp,
        ) {
            // The chosen key is forwarded to the caller first and then the sheet is closed, so a
            // single row tap both reports the choice and dismisses the sheet.
            PickerSelectionSheet(title = title,
                values = values,
                selectedValue = selectedValue,
                onSelectionMade = {
                    onValueSelected(it)
                    sheetOpen = false
                })
        }
    }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(backgroundColor)
            .clickable { sheetOpen = true },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = modifier
                .wrapContentSize()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // Animates from the old text to the new one whenever selectedLabel changes. Weight
            // with fill = false lets the text take only the width it needs, but shrink and
            // ellipsize when space runs short, so the arrow icon stays visible.
            AnimatedContent(
                targetState = selectedLabel,
                modifier = Modifier.weight(1f, fill = false),
            ) {
                Text(
                    text = it ?: title,
                    modifier = Modifier,
                    color = if (selectedValue != null) selectedColor else contentColor,
                    style = createTextStyle(
                        jcFontSize = JcFontSize.XS,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            Icon(
                imageVector = Icons.Rounded.ArrowDropDown,
                contentDescription = null,
                tint = if (selectedValue != null) selectedColor else contentColor
            )
        }
    }
}

@Composable
fun PickerSelectionSheet(
    title: String,
    values: Map<String, String>,
    selectedValue: Pair<String, String>?,
    onSelectionMade: (String) -> Unit
) {

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Caps the sheet content at 70% of the screen height, for example 560.dp on an 800.dp screen.
    // Remember keeps the value from the first composition, and nothing here writes it again.
    var containerHeight by remember { mutableStateOf(screenHeight * 0.7f) }

    settingSection(modifier = Modifier
        .heightIn(max = containerHeight)
        .padding(horizontal = 16.dp)
        .padding(bottom = 16.dp)) {

        TextHeader(text = title)
        LazyColumn(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .border(1.dp, JcColors.whiteColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // toList keeps the map's iteration order and yields Pair(key, label) entries, so rows
            // can be looked up by index inside items.
            with(values.toList()) {
                items(
                    count = size,
                ) {
                    val value = this@with[it]
                    // A row counts as selected only when both key and label equal selectedValue.
                    // For example, ("en", "English") matches the entry "en" to "English" but not
                    // "en" to "EN".
                    SelectionItem(
                        modifier = Modifier.fillMaxWidth(),
                        itemName = value.second,
                        selected = value == selectedValue
                    ) {
                        // Only the key goes back to the caller; the label is used just for
                        // display.
                        onSelectionMade(value.first)
                    }
                }
            }
        }
    }
}

@Composable
fun SelectionItem(
    modifier: Modifier,
    itemName: String,
    selected: Boolean,
    unselectedColor: Color = colorsLocal.current.bottomSheetContentColor,
    selectedColor: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Clickable is applied before padding, so the touch area and ripple cover the whole padded
        // row, not just the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Weight(1f) takes the remaining width, so the checkmark sits at the end and long
            // names are cut off with an ellipsis instead of pushing it out.
            Text(
                text = itemName,
                modifier = Modifier.weight(1f),
                color = if (selected) selectedColor else unselectedColor,
                style = createTextStyle(JcFontSize.S, FontWeight.Normal),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )

            if (selected) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = null,
                    modifier = Modifier,
                    tint = selectedColor
                )
            }

        }

        // Drawn under every row, including the last one in the list.
        Divider(color = JcColors.whiteColor)

    }
}
