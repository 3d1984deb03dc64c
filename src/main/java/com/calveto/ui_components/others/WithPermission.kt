package com.calveto.ui_components.others

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calveto.ui_components.openApplicationSettings
import com.calveto.ui_components.ui.JcAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Permission validation composable
 *
 * @param permission The permission to check
 * @param explainTitle The title, shown when the permission is not granted and no rationale is needed
 * @param explainMessage The message, shown when the permission is not granted and no rationale is needed
 * @param explainAllowButton The button text, shown when the permission is not granted and no rationale is needed
 * @param notAvailableTitle The title, shown when [shouldShowRationale]
 * @param notAvailableMessage The message, shown when [shouldShowRationale]
 * @param notAvailableCtaText The button text that opens the app settings, shown when [shouldShowRationale]
 * @param onPermissionDenied Callback invoked when the not-available dialog is dismissed
 * @param content The content to render when permission is granted
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WithPermission(
    permission: String,
    explainTitle: String,
    explainMessage: String,
    explainAllowButton: String,
    notAvailableTitle: String,
    notAvailableMessage: String,
    notAvailableCtaText: String,
    onPermissionDenied: () -> Unit,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current

    // The flags live in remember rather than being derived from the status, so a dialog dismissed
    // by its button stays hidden until a branch effect sets the flag again.
    val notGrantedPermissions = remember { mutableStateOf(false) }
    val notAvailableDialog = remember { mutableStateOf(false) }
    lateinit var permissionState: PermissionState
    permissionState = rememberPermissionState(permission) { granted ->
        // No rationale after a denied request means the system no longer asks, so the settings
        // dialog replaces the request dialog
        if (!granted && !permissionState.status.shouldShowRationale) {
            notGrantedPermissions.setNotGrantedPermissions(false)
            notAvailableDialog.setNotAvailableDialog(true)
        }
    }

    // Determine which dialog to show based on permission state
    when {
        // Each branch keys its LaunchedEffect on Unit, so the flags are set once when a branch
        // enters composition, and again only if the state moves to another branch and back.
        permissionState.status.isGranted -> {
            // Permission is granted, render content
            LaunchedEffect(Unit) {
                notGrantedPermissions.setNotGrantedPermissions(false)
                notAvailableDialog.setNotAvailableDialog(false)
            }
            content()
        }
        // Accompanist reports a rationale only after an earlier denial, so this branch sends the
        // user to app settings instead of asking again.
        permissionState.status.shouldShowRationale -> {
            // Rationale should be shown, show settings dialog
            LaunchedEffect(Unit) {
                notAvailableDialog.setNotAvailableDialog(true)
                notGrantedPermissions.setNotGrantedPermissions(false)
            }
        }
        else -> {
            // Permission not granted yet, show request dialog
            LaunchedEffect(Unit) {
                notGrantedPermissions.setNotGrantedPermissions(true)
            }
        }
    }

    // Show explanation dialog when permission needs request
    if (notGrantedPermissions.isNotGrantedPermissions()) {
        // An empty dismissText is passed, and onDismissRequest does nothing, so the dialog leaves
        // the screen only through its buttons or a change of permission state.
        JcAlertDialog(
            title = explainTitle,
            message = explainMessage,
            neutralText = explainAllowButton,
            dismissText = "",
            onDismissRequest = ::noOp,
            onNeutral = { permissionState.requestPermission() },
            onDismiss = { notGrantedPermissions.dismissNotGrantedDialog() }
        )
    }

    // Show settings dialog when the permission is not available
    if (notAvailableDialog.isNotAvailableDialog()) {
        JcAlertDialog(
            title = notAvailableTitle,
            message = notAvailableMessage,
            neutralText = notAvailableCtaText,
            dismissText = "",
            onDismissRequest = ::noOpAction,
            onNeutral = { context.openAppSettings() },
            onDismiss = { notAvailableDialog.dismissNotAvailableAndInvoke(onPermissionDenied) }
        )
    }
}

private fun MutableState<Boolean>.isNotGrantedPermissions() = value

private fun noOp() {}

@OptIn(ExperimentalPermissionsApi::class)
private fun PermissionState.requestPermission() = launchPermissionRequest()

private fun MutableState<Boolean>.dismissNotGrantedDialog() {
    updateState(false)
}

private fun noOpAction() {}

private fun Context.openAppSettings() = openApplicationSettings()

private fun MutableState<Boolean>.dismissNotAvailableAndInvoke(onPermissionDenied: () -> Unit) {
    updateState(false)
    onPermissionDenied()
}

private fun MutableState<Boolean>.isNotAvailableDialog() = value

private fun MutableState<Boolean>.setNotGrantedPermissions(value: Boolean) {
    updateState(value)
}

private fun MutableState<Boolean>.setNotAvailableDialog(value: Boolean) {
    updateState(value)
}

/**
 * Writing a MutableState value triggers recomposition of every reader, so each flag setter here
 * redraws the dialogs.
 */
private fun MutableState<Boolean>.updateState(value: Boolean) {
    this.value = value
}
