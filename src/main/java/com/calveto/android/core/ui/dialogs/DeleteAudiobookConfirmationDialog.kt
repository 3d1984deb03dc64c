/*
 * Shows a confirmation alert for deleting an audiobook, with its title, message and button labels
 * read from string resources.
 */
package com.calveto.android.core.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.JcAlertDialog

@Composable
fun DeleteAudiobookConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val label = stringResource(R.string.delete_audiobook_confirmation_label)
    val description = stringResource(R.string.delete_audiobook_confirmation_description)
    val confirmLabel = stringResource(R.string.delete)
    val cancelLabel = stringResource(R.string.cancel)
    // The delete action sits on the neutral button, so confirming calls onConfirm, while the
    // cancel button and any dismiss request both call onDismiss.
    JcAlertDialog(
        title = label,
        message = description,
        neutralText = confirmLabel,
        dismissText = cancelLabel,
        onNeutral = onConfirm,
        onDismiss = onDismiss,
        onDismissRequest = remember(onDismiss) {
            { onDismiss() }
        }
    )
}
