/*
 * Shows an outlined text field with an optional error line below it, stacked in a column with 8dp
 * between them. The caller owns the text: the field shows value and reports each edit through
 * onValueChanged. It changes only when the caller passes a new value back. isError alone decides
 * whether the message row appears.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.calveto.android.theme.values.JcColors
import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    isError: Boolean = false,
    keyboardType: KeyboardType,
    value: String,
    onValueChanged: (String) -> Unit,
    singleLine: Boolean = true,
    maxLine: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // The caller's modifier sizes the column, and the field always fills the column's width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The cursor and border colours are fixed here. singleLine and maxLine are passed as
        // given, so with the defaults the field stays on one line.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChanged(it) },
            modifier = Modifier.fillMaxWidth(),
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine,
            maxLines = maxLine,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = JcColors.brandDark,
                focusedBorderColor = JcColors.brandDark,
                unfocusedBorderColor = JcColors.lightGray
            ),
        )

        // When isError is true but errorMessage is null, the fallback text "Invalid" is shown.
        // When isError is false, errorMessage is ignored.
        if (isError) {
            Text(
                modifier = Modifier,
                color = JcColors.accentYellow,
                text = errorMessage ?: "Invalid",
                style = createTextStyle(JcFontSize.XS, FontWeight.Normal)
            )
        }
    }
}
