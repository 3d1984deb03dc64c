/*
 * Shows a themed modal alert dialog with a title, a message and a row of up to three text buttons.
 * The caller's callbacks receive the clicks, and the caller supplies the state that decides
 * whether the dialog is shown. Clicking a button only runs its callback, so the caller must also
 * hide the dialog there. Back presses and outside taps reach onDismissRequest, subject to the
 * given DialogProperties.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.calveto.ui_components.R
import com.calveto.ui_components.contextShape
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Confirm and dismiss buttons appear only when their text is non-empty, so with the "" defaults
 * they are hidden. The neutral button is always drawn, with a string resource as its default
 * label. Default colours are evaluated at the call site, so they come from the caller's
 * MaterialTheme, not from appTheme.
 */
@Composable
fun JcAlertDialog(
    title: String,
    message: String,
    contentColor: Color = MaterialTheme.colors.onSurface,
    backgroundColor: Color = MaterialTheme.colors.surface,
    confirmText: String = "",
    dismissText: String = "",
    neutralText: String = stringResource(R.string.a),
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
    ),
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onNeutral: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {

    // The typography and shapes read inside this block come from whatever theme appTheme provides.
    appTheme {
        // onDismissRequest is separate from onDismiss: the first fires for back or outside-tap
        // dismissal, the second only for the dismiss button.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = contextShape(MaterialTheme.shapes),
                backgroundColor = backgroundColor,
                contentColor = contentColor
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title and message both take contentColor explicitly, on top of the colour
                    // the Card already provides.
                    Text(
                        text = title,
                        color = contentColor,
                        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
                    )

                    Text(
                        text = message,
                        color = contentColor,
                        style = MaterialTheme.typography.body1,
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // isNotEmpty hides the button only for an empty string, so a blank label
                        // such as " " still shows a button.
                        if (confirmText.isNotEmpty()) {
                            TextButton(
                                onClick = { onConfirm.invoke() }
                            ) {
                                Text(
                                    text = confirmText,
                                    color = contentColor,
                                    style = MaterialTheme.typography.body1,
                                )
                            }
                        }

                        // The weighted spacer takes all free width, so confirm sits at the left
                        // edge and dismiss and neutral sit at the right. Because of this,
                        // Arrangement.End has no visible effect while the spacer is present.
                        Spacer(Modifier.weight(1f))

                        if (dismissText.isNotEmpty()) {
                            TextButton(
                                onClick = { onDismiss.invoke() }
                            ) {
                                Text(
                                    text = dismissText,
                                    color = contentColor,
                                    style = MaterialTheme.typography.body1,
                                )
                            }
                        }

                        // The neutral label uses JcColors.primaryColor instead of contentColor, so
                        // it keeps that colour even on a custom background.
                        TextButton(
                            onClick = { onNeutral.invoke() }
                        ) {
                            Text(
                                text = neutralText,
                                color = JcColors.primaryColor,
                                style = MaterialTheme.typography.body1,
                            )
                        }
                    }
                }
            }
        }
    }
}
