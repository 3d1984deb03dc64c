/*
 * Two composable wrappers draw an alert dialog with a title, body text, a confirm button and a
 * dismiss button. One uses the Material AlertDialog and the other the Material3 one. Each passes
 * its strings and callbacks into the matching slot lambdas. The Material version can leave out its
 * dismiss button, while the Material3 version always shows it.
 */
package com.calveto.ui_components.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.AlertDialog as Material3AlertDialog
import androidx.compose.material3.Text as Material3Text
import androidx.compose.material3.TextButton as Material3TextButton

/**
 * onDismissRequest covers closing from outside the buttons, such as a back press, and is separate
 * from the onDismiss button callback.
 */
@Composable
fun EplAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    confirmText: String,
    onDismiss: (() -> Unit)? = null,
    dismissText: String,
    title: String,
    text: String
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmText)
            }
        },
        modifier = modifier,
        dismissButton = {
            if (onDismiss != null) {
                TextButton(onClick = onDismiss) {
                    Text(text = dismissText)
                }
            }
        },
        title = {
            Text(text = title)
        },
        text = {
            Text(text = text)
        },
    )
}


/**
 * Here onDismiss is non-nullable, so a dismiss button is always drawn.
 */
@Composable
fun EplAlertDialog3(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    confirmText: String,
    onDismiss: () -> Unit,
    dismissText: String,
    title: String,
    text: String
) {
    // The aliased Material3 imports keep these calls apart from the Material AlertDialog, Text and
    // TextButton used above.
    Material3AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Material3TextButton(onClick = onConfirm) {
                Material3Text(text = confirmText)
            }
        },
        modifier = modifier,
        dismissButton = {
            Material3TextButton(onClick = onDismiss) {
                Material3Text(text = dismissText)
            }
        },
        title = {
            Material3Text(text = title)
        },
        text = {
            Material3Text(text = text)
        },
    )
}
