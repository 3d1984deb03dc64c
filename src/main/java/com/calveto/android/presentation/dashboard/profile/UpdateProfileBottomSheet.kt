/*
 * Shows a bottom sheet for editing one text value, either an e-mail or a user name, and returns it
 * to the caller only once it passes validation. The passed value seeds local state, the text input
 * rewrites that state on each keystroke, and the save button checks it. On failure a toast
 * appears; on success the text goes to onConfirm. The close icon only calls onClosedClicked, so
 * hiding the sheet is always left to the caller.
 */
package com.calveto.android.presentation.dashboard.profile

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calveto.android.ext.ValidationExt.isValidEmail
import com.calveto.android.ext.ValidationExt.isValidUserName
import androidx.compose.ui.graphics.Color
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.TextInput
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import java.util.Locale

/**
 * titleRes and subtitleRes are string resource ids. isEmail picks which validator runs, while
 * keyboardType only changes the on-screen keyboard and plays no part in validation.
 */
@Composable
fun UpdateProfileBottomSheet(
    backgroundColor: Color,
    value: String,
    titleRes: Int,
    subtitleRes: Int,
    isEmail: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    onConfirm: (value: String) -> Unit,
    onClosedClicked: () -> Unit
) {
    val context = LocalContext.current
    // remember has no key, so the state takes value only on first composition. If the caller later
    // passes a different value while the sheet stays composed, the edited text is kept. Because
    // this is not rememberSaveable, a configuration change restarts the text from value.
    var text by remember { mutableStateOf(value) }

    sheetColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        vertical = Arrangement.spacedBy(16.dp),
        horizontal = Alignment.CenterHorizontally
    ) {
        TextHeader(
            contentPadding = PaddingValues(vertical = 16.dp, horizontal = 0.dp),
            text = stringResource(id = titleRes),
            actions = arrayOf({
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable { onClosedClicked() },
                    tint = colorsLocal.current.bottomSheetContentColor
                )
            })
        )
        // Locale.ROOT keeps the uppercasing the same whatever the device language is.
        Text(
            text = stringResource(id = subtitleRes).uppercase(Locale.ROOT),
            color = colorsLocal.current.bottomSheetContentColor,
            style = createTextStyle(JcFontSize.XXS, FontWeight.Bold)
        )
        TextInput(
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            value = text,
            onValueChanged = { text = it },
            modifier = Modifier.fillMaxWidth()
        )

        jcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = stringResource(R.string.text_save).uppercase(Locale.ROOT),
            backgroundColor = backgroundColor,
            onClick = {
                // Validate the entered value as an e-mail or a user name before confirming
                when {
                    // Exactly one branch runs. With isEmail true, only the e-mail rule applies.
                    // With isEmail false and text failing isValidUserName, the user-name toast
                    // shows and onConfirm is skipped.
                    isEmail && !text.isValidEmail() -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.email_valid),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    !isEmail && !text.isValidUserName() -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.user_name_valid),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // The sheet does not close itself after confirming.
                        onConfirm(text)
                    }
                }
            }
        )
    }
}
