/*
 * Draws an outlined text field with an animated error message beneath it, stacked in a column that
 * takes the caller's modifier. The field keeps no state of its own: the caller holds value and
 * updates it in onValueChanged. The red styling of the field follows isError, while the hint below
 * follows error, so callers set both to show one consistent error.
 */
package com.calveto.ui_components.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Passing singleLine = false alone still keeps one line, because maxLines defaults to 1; raise
 * maxLines as well for a multi-line field.
 */
@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    error: String? = null,
    isError: Boolean = false,
    value: String,
    onValueChanged: (String) -> Unit,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier sizes the column and the field fills its width; the cursor and
        // focused border use the primary color, the unfocused border is white, and error colors
        // stay at the library defaults.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            isError = isError,
            keyboardActions = keyboardActions,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            trailingIcon = trailingIcon,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                cursorColor = JcColors.primaryColor,
                focusedBorderColor = JcColors.primaryColor,
                unfocusedBorderColor = JcColors.whiteColor
            )
        )
        // Keyed on the error string, so a change from null to a message, between two messages, or
        // back to null animates; on null the content is empty and the hint leaves.
        AnimatedContent(targetState = error, label = "textFieldError") { currentError ->
            currentError?.let {
                ErrorHint(text = it)
            }
        }
    }

}

/**
 * The error text under the field, drawn by the shared lambda in ComposableSingletonsTextInputKt.
 */
@Composable
private fun AnimatedContentScope.ErrorHint(text: String) {
    ComposableSingletonsTextInputKt.errorHintLambda(this, text)
}
