/*
 * Renders a generic single-choice picker: a read-only outlined field shows the selected item's
 * label, and an arrow icon opens a menu listing every item of data. The composable keeps only
 * whether the menu is open and the measured field size. Picks are reported through onSelect, so
 * the caller must pass the new value back as selected before the field text and check mark change.
 * transform supplies the label for both the field and each menu row.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calveto.android.theme.values.JcColors
import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

@Composable
fun<T> DropdownSelect(
    modifier: Modifier = Modifier,
    themeColor: Color = JcColors.brandDark,
    data: List<T>,
    onSelect: (T) -> Unit,
    selected: T,
    transform: (T) -> String,
){
    // Starts closed and survives recomposition. Only the trailing arrow opens it, and the arrow or
    // onDismiss closes it.
    var expanded by remember {
        mutableStateOf(false)
    }
    // Stays Size.Zero until the first layout pass, so the menu receives a zero size before the
    // Column has been measured.
    var widthSize by remember {
        mutableStateOf(Size.Zero)
    }

    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            // Remember the field's size so the menu can match it
            .onGloballyPositioned {
                // Converts the integer pixel size to floats. Height is captured too, even though
                // the menu is passed the whole Size.
                widthSize = Size(it.size.width.toFloat(), it.size.height.toFloat())
            }
    ){
        // readOnly together with a no-op onValueChange means typing never changes the text. The
        // text follows only the selected parameter.
        OutlinedTextField(
            value =transform(selected),
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth(),

            readOnly = true,
            textStyle = createTextStyle(JcFontSize.S, FontWeight.Normal),
            trailingIcon = {
                Icon(
                    imageVector = if (expanded) Icons.Rounded.KeyboardArrowUp else Icons.Rounded.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.clickable { expanded = !expanded },
                    tint = themeColor
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            shape = RoundedCornerShape(8.dp),

            colors = TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = JcColors.brandDark,
                focusedBorderColor = JcColors.brandDark,
                unfocusedBorderColor = JcColors.lightGray
            ),
        )
        // Dismissing from outside the menu resets expanded, which also flips the arrow back to
        // pointing down.
        DropdownMenuComponent(
            size = widthSize,
            expanded = expanded,
            onDismiss = { expanded = false }
        ) {
            // Adds one row per item in list order, and an empty list gives an empty menu. Because
            // the match uses ==, items equal to selected all show the check.
            data.forEach {item->
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ){
                    // The check is laid out on every row but tinted transparent unless the item is
                    // selected, so the labels stay aligned.
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = "",
                        tint = if (item == selected) themeColor else Color.Transparent,
                        )
                    // Only the text area is clickable. A click reports the item first and then
                    // closes the menu.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .clickable(
                                onClick = {
                                    onSelect(item)
                                    expanded = false
                                }
                            ),
                        text = transform(item),
                        style = createTextStyle(JcFontSize.S, FontWeight.Normal,),
                        )
                }
            }
        }
    }
}
