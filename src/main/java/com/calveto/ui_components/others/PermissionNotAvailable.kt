/*
 * Shows an alert dialog whose single button, labelled with text, calls onOpenSettings; dismissing
 * the dialog also calls that callback, so every way out leads to the same action.
 */
package com.calveto.ui_components.others

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PermissionNotAvailable(
    modifier: Modifier,
    text: String,
    onOpenSettings: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onOpenSettings,
        confirmButton = {
            Button(
                onClick = onOpenSettings,
            ) {
                Text(text)
            }
        },
        modifier = modifier,
    )
}
