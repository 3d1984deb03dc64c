/*
 * Builds two Compose alert dialogs on top of JcAlertDialog: one for a no-access case and one for
 * an unexpected audio error. Each has a fixed English title, message and OK label. Both pass
 * DialogProperties that turn off dismissal by back press and by tapping outside the dialog.
 */
package com.calveto.android.presentation.audio.listener

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties
import com.calveto.ui_components.ui.JcAlertDialog

/**
 * One callback is used both as the confirm handler and as the dismiss-request handler, so pressing
 * OK and any dismiss request lead to the same action. titleColor is passed as contentColor and
 * messageColor as backgroundColor, so the defaults draw primary-coloured content on a surface
 * background.
 */
@Composable
fun Jc403ErrorDialog(
    titleColor: Color = MaterialTheme.colors.primary,
    messageColor: Color = MaterialTheme.colors.surface,
    onDismissRequest: () -> Unit
) {
    val title = "No Access"
    val message =
        "Your loan period may have expired or you may be trying to access a title that you not yet borrowed."
    val confirmText = "OK"

    val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    )
    JcAlertDialog(
        title = title,
        message = message,
        contentColor = titleColor,
        backgroundColor = messageColor,
        confirmText = confirmText,
        properties = properties,
        onConfirm = onDismissRequest,
        onDismissRequest = onDismissRequest
    )
}

/**
 * Unlike the 403 dialog, confirm and dismiss are separate callbacks. The dismiss and neutral
 * texts are empty, and their actions are remembered no-ops, so the lambda stays the same across
 * recompositions.
 */
@Composable
fun JcAudioErrorDialog(
    titleColor: Color = MaterialTheme.colors.primary,
    messageColor: Color = MaterialTheme.colors.surface,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val title = "Unexpected error"
    val confirmText = "OK"
    val message =
        "Our developers are being notified so there's not much else you have to do.  It's quite possible that this error is a temporary problem, please try again later."

    val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    )
    // Only the confirm button gets a label and a caller action. Dismiss and neutral get empty
    // texts and no-op actions, so pressing them, if they are drawn, does nothing.
    JcAlertDialog(
        title = title,
        message = message,
        contentColor = titleColor,
        backgroundColor = messageColor,
        dismissText = "",
        neutralText = "",
        confirmText = confirmText,
        properties = properties,
        onDismiss = remember { { } },
        onConfirm = onConfirmClicked,
        onNeutral = remember { { } },
        onDismissRequest = onDismissRequest,
    )
}
