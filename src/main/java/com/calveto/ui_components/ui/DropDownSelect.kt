/*
 * Shows the selected item's label in a read-only outlined text field, with a trailing arrow icon
 * that opens and closes a dropdown menu listing every item. The column's measured size is kept in
 * state and passed to DropdownMenuComponent, so the menu is sized from the field. Tapping a row
 * calls onSelect and closes the menu. The component never changes the selection itself, so the
 * caller must pass the new value back as selectedItem to update the label and the check mark.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.calveto.android.core.ui.DropdownMenuComponent
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * transform supplies the text for both the field and each menu row. selectedItem is compared to
 * each item with ==, so the item's equals decides which row gets the check mark.
 */
@Composable
fun <T> DropdownSelect(
    modifier: Modifier = Modifier,
    color: Color = JcColors.primaryColor,
    items: List<T>,
    textColor: Color,
    onSelect: (T) -> Unit,
    selectedItem: T,
    transform: (T) -> String
) {
    // This scope is tied to the composition, so coroutines launched by the icon click are
    // cancelled when the dropdown leaves it.
    val scope = rememberCoroutineScope()
    // The menu starts closed. Because the state is remembered rather than saved, it starts closed
    // again whenever the dropdown re-enters the composition.
    var expanded by remember {
        mutableStateOf(false)
    }

    // Measured size of the column, passed on to size the dropdown menu
    var anchorSize by remember {
        mutableStateOf(Size.Zero)
    }

    // anchorSize is set only after layout, so on the first frame the menu receives Size.Zero until
    // the first measurement arrives.
    Column(
        modifier = modifier.onGloballyPositioned { coordinates ->
            anchorSize = coordinates.size.toSize()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange ignores input and readOnly is true, so the text is always recomputed from
        // selectedItem.
        OutlinedTextField(
            value = transform(selectedItem),
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            textStyle = createTextStyle(
                jcFontSize = JcFontSize.S,
                color = textColor,
                fontWeight = FontWeight.Normal,
            ),
            trailingIcon = {
                Icon(
                    imageVector = if (expanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // expanded flips before the 200 ms delay, so the arrow icon and the menu
                        // switch state as soon as the coroutine starts.
                        scope.launch {
                            expanded = !expanded
                            delay(200)
                        }
                    },
                    tint = color
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = JcColors.primaryColor,
                focusedBorderColor = JcColors.primaryColor,
                unfocusedBorderColor = JcColors.whiteColor,
            )
        )

        // Visibility follows expanded. onDismiss only sets it to false, so a dismissal can close
        // the menu but never reopen it.
        DropdownMenuComponent(
            modifier = Modifier.background(colorsLocal.current.searchBoxBackgroundColor),
            size = anchorSize,
            expanded = expanded,
            onDismiss = {
                expanded = false
            },
        ) {
            // Rows follow list order, and an empty items list gives an empty menu. Duplicate items
            // equal to selectedItem each show the check.
            items.forEach { it ->
                Row(
                    modifier = Modifier
                        .clickable(onClick = {
                            onSelect(it)
                            expanded = false
                        })
                        .padding(
                            horizontal = 8.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The check icon is drawn on every row but tinted transparent when the row is
                    // not selected, so every label keeps the same indent.
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = "",
                        tint = if (selectedItem == it) color else Color.Transparent,
                        modifier = Modifier
                    )

                    // Filling the width stretches the clickable row across the menu, so taps
                    // beside a short label still select the item.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = 8.dp
                            ),
                        text = transform(it),
                        style = createTextStyle(
                            jcFontSize = JcFontSize.S,
                            color = colorsLocal.current.chipContentColor,
                            fontWeight = FontWeight.Normal,
                        )
                    )
                }
            }
        }
    }
}
