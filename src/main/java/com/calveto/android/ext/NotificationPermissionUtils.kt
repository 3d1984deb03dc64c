/*
 * Asks the user to turn on this app's notifications from Compose UI. checkNotificationPolicyAccess
 * reports whether notifications are enabled and, if not, shows NotificationsPermissionDialog. That
 * dialog picks a flow by API level: from API 33 it requests the POST_NOTIFICATIONS runtime
 * permission, and below that it can only send the user to settings. Both dialogs use the same
 * strings and JcAlertDialog and keep their own remembered visibility flag. Any path that sends the
 * user away goes through openNotificationSettings, which opens this app's details screen and shows
 * a toast.
 */
package com.calveto.android.ext

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.JcAlertDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import timber.log.Timber

@Composable
fun NotificationsPermissionDialog(
    context: Context
) {
    // The POST_NOTIFICATIONS runtime permission exists only from TIRAMISU (API 33), so older
    // versions get the dialog that can only open settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionDialog(context)
    }
    else {
        OldPermissionDialog(context)
    }
}

@Composable
fun OldPermissionDialog(
    context: Context
) {
    // remember keeps the flag across recompositions, so the dialog starts visible each time it
    // enters composition and stays hidden once dismissed.
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        val title = stringResource(R.string.notifications_permission_required)
        val message = stringResource(
            R.string.notification_permissions_dialog_description
        )
        val confirmButton = stringResource(R.string.allow)
        val dismissButton = stringResource(R.string.cancel)
        JcAlertDialog(
            title = title,
            message = message,
            neutralText = confirmButton,
            dismissText = dismissButton,
            onDismissRequest = {
                showDialog.value = false
            },
            onNeutral = {
                openNotificationSettings(
                    context = context, showToast = true
                )
            },
            onDismiss = {
                showDialog.value = false
            }
        )
    }
}

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionDialog(
    context: Context
) {
    val showDialog = remember { mutableStateOf(true) }
    // Holds whether a rationale was due before the latest request. The result callback compares it
    // with the status after the request to tell a denial the system will no longer prompt for.
    val rationaleBeforeRequest = remember { mutableStateOf(false) }
    // lateinit lets the result callback read the state object returned by the same call that
    // registers it. The callback runs only after a request, by which time the assignment is done.
    lateinit var permissionState: PermissionState
    permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS) { granted ->
        // No rationale before or after a denied request means the system no longer asks
        if (!granted && !rationaleBeforeRequest.value && !permissionState.status.shouldShowRationale) {
            openNotificationSettings(
                context = context, showToast = true
            )
        }
    }

    // Keyed on status, so it runs again whenever the permission status changes, for example after
    // the user grants it, and then hides the dialog.
    LaunchedEffect(permissionState.status) {
        if (permissionState.status.isGranted) {
            showDialog.value = false
        }
    }

    if (showDialog.value) {
        val title = stringResource(R.string.notifications_permission_required)
        val message = stringResource(R.string.notification_permissions_dialog_description)
        val confirmButton = stringResource(R.string.allow)
        val dismissButton = stringResource(R.string.cancel)
        JcAlertDialog(
            title = title,
            message = message,
            neutralText = confirmButton,
            dismissText = dismissButton,
            onDismissRequest = {
                showDialog.value = false
            },
            onNeutral = {
                // Asks again; the result callback sends the user to the app settings when the
                // request is ignored
                rationaleBeforeRequest.value = permissionState.status.shouldShowRationale
                permissionState.launchPermissionRequest()
            },
            onDismiss = {
                showDialog.value = false
            }
        )
    }
}

/**
 * Returns true only when notifications are enabled, at any API level; otherwise it shows the
 * dialog and returns false. LaunchedEffect(Unit) runs onPermissionGranted once each time this
 * branch enters composition, not on every recomposition.
 */
@Composable
fun checkNotificationPolicyAccess(
    notificationManager: NotificationManager,
    context: Context,
    onPermissionGranted: () -> Unit = {}
): Boolean {
    return when {
        notificationManager.areNotificationsEnabled() -> {
            LaunchedEffect(Unit) {
                onPermissionGranted()
            }
            true
        }

        else -> {
            NotificationsPermissionDialog(context = context)
            false
        }
    }
}

/**
 * Builds an app details settings intent for this package using a "package" scheme URI.
 */
private fun openNotificationSettings(context: Context, showToast: Boolean) {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
        if (showToast) {
            context.showToastResource(
                R.string.enable_notifications_manually
            )
        }
    }
    catch (e: Exception) {
        // Any failure, such as no activity handling the intent, is logged and swallowed, and the
        // toast is skipped. A null message is logged as an empty string.
        Timber.tag("startSmsSettings").e(e.message ?: "")
    }
}
