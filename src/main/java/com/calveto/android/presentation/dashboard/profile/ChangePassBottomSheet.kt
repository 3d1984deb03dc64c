/*
 * Renders a bottom sheet where the user types a new password twice and submits it. Both text
 * fields write into remembered local state, and a keyed effect resets the error state whenever
 * either value changes. Submission comes from the keyboard Done action on the second field or from
 * the save button, and both run the same check. That check calls validatePassword on the first
 * value, then compares it with the confirmation, and only when both pass is the confirmation
 * handed to onConfirm. Failures are turned into strings through the context and stored in
 * errorState, which each field reads to show its own message.
 */
package com.calveto.android.presentation.dashboard.profile

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.rounded.Close
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.calveto.android.ext.ValidationExt.validatePassword
import com.calveto.android.ext.ValidationResult
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.InfoRow
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * The caller supplies the save button colour and both callbacks; strict defaults to false and is
 * only forwarded to validatePassword, so its effect is defined there.
 */
@Composable
fun ChangePassBottomSheet(
    buttonColor: Color,
    strict: Boolean = false,
    onClosedClicked: () -> Unit,
    onConfirm: (password: String) -> Unit
) {
    // The context is captured here because stringResource is composable and cannot be called from
    // the click and IME lambdas below, which use ctx.getString instead.
    val ctx = LocalContext.current
    // Used by the first field's Next action to move focus on to the confirmation field.
    val focusManager = LocalFocusManager.current

    // Both inputs start empty and are held with remember, so they persist across recompositions of
    // this sheet.
    var _password by remember { mutableStateOf("") }
    var _confirmPassword by remember { mutableStateOf("") }

    // One flag drives both fields, so toggling the icon in the first field also reveals or masks
    // the confirmation field.
    var isPasswordVisible by remember { mutableStateOf(false) }
    // Each failure path builds a fresh PasswordError, passing only one of errorStr or
    // confirmErrorStr.
    var errorState by remember { mutableStateOf(PasswordError()) }

    // clear out error fields as soon user modify the input.
    LaunchedEffect(_password, _confirmPassword) {
        // Because it is keyed on both values, the effect runs once on first composition and again
        // after every keystroke in either field, so a message set by a submission lasts only until
        // the next edit.
        errorState = PasswordError()
    }

    sheetColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        vertical = Arrangement.spacedBy(16.dp),
        horizontal = Alignment.Start
    ) {
        TextHeader(
            contentPadding = PaddingValues(top = 16.dp),
            text = stringResource(R.string.text_change_pass),
            actions = arrayOf({
                Icon(
                    imageVector = Icons.Rounded.Close, contentDescription = "",
                    modifier = Modifier.clickable {
                        // The sheet only forwards the close request; it does not hide itself or
                        // clear the inputs.
                        onClosedClicked()
                    },
                    tint = colorsLocal.current.bottomSheetContentColor
                )
            })
        )

        InfoRow(text = stringResource(R.string.password_login_required))

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.text_new_pass).uppercase(),
                style = createTextStyle(
                    jcFontSize = JcFontSize.XXS,
                    fontWeight = FontWeight.Medium,
                    color = colorsLocal.current.secondaryTextColor
                )
            )

            // This field shows errorStr, and isError is derived from whether it is null, so a null
            // message means no error styling.
            TextInput(
                modifier = Modifier.fillMaxWidth(),
                error = errorState.errorStr,
                isError = errorState.errorStr != null,
                value = _password,
                onValueChanged = { value ->
                    _password = value
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Next) }
                ),
                visualTransformation = if (isPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = {
                    AnimatedVisibility(visible = _password.isNotEmpty()) {
                        // The toggle is shown only while the first field has text; it displays
                        // VisibilityOff while the text is visible, i.e. the action the tap will
                        // perform, and the icon's name doubles as its content description.
                        val image = if (isPasswordVisible)
                            Icons.Filled.VisibilityOff
                        else
                            Icons.Filled.Visibility

                        IconButton(onClick = {
                            isPasswordVisible = !isPasswordVisible
                        }) {
                            Icon(imageVector = image, image.name)
                        }
                    }
                }
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.text_confirm_pass).uppercase(),
                style = createTextStyle(
                    jcFontSize = JcFontSize.XXS,
                    fontWeight = FontWeight.Medium,
                    color = colorsLocal.current.secondaryTextColor
                )
            )

            // The confirmation field has no toggle of its own and reads confirmErrorStr; its Done
            // action runs the same submission as the save button.
            TextInput(
                modifier = Modifier.fillMaxWidth(),
                error = errorState.confirmErrorStr,
                isError = errorState.confirmErrorStr != null,
                value = _confirmPassword,
                onValueChanged = { value ->
                    _confirmPassword = value
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        // validate the password as per specification.
                        _password.validatePassword(strict).let { status ->
                            if (status == ValidationResult.Success) {
                                // This is reached only after validation succeeds. For example,
                                // "Secret12" against "Secret13" fails this equality test, so
                                // confirmErrorStr is set and onConfirm is not called.
                                if (_password == _confirmPassword)
                                    onConfirm(
                                        if (_confirmPassword.isEmpty()) _confirmPassword
                                        else _confirmPassword
                                    )
                                else
                                    errorState = PasswordError(
                                        confirmErrorStr = ctx.getString(R.string.password_not_correct)
                                    )
                            } else {
                                // On validation failure the message comes from status.messageId; a
                                // null id leaves errorStr null, so the first field shows no error
                                // even though onConfirm was skipped.
                                errorState = PasswordError(
                                    errorStr = status.messageId?.let { id -> ctx.getString(id) }
                                )
                            }
                        }
                    }
                ),
                visualTransformation = if (isPasswordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                }
            )
        }

        // The save button repeats the Done-action logic, so any change to the submission rules has
        // to be made in both places to keep them in step.
        jcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.text_save).uppercase(),
            backgroundColor = buttonColor,
            onClick = {
                // validate the password as per specification.
                _password.validatePassword(strict).let { status ->
                    if (status == ValidationResult.Success) {
                        // As with the Done action, onConfirm receives the confirmation value only
                        // when it equals the validated password.
                        if (_password == _confirmPassword)
                            onConfirm(
                                if (_confirmPassword.isEmpty()) _confirmPassword
                                else _confirmPassword
                            )
                        else
                            errorState = PasswordError(
                                confirmErrorStr = ctx.getString(R.string.password_not_correct)
                            )
                    } else {
                        // The context resolves the string id here, since these lambdas run outside
                        // composition.
                        errorState = PasswordError(
                            errorStr = status.messageId?.let { id -> ctx.getString(id) }
                        )
                    }
                }
            }
        )
    }
}
