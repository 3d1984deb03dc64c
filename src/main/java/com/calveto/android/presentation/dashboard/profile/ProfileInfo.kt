/*
 * Shows the user's avatar and library name side by side, and tapping the avatar opens a dialog to
 * take a camera photo, pick an image from the gallery, or delete the avatar. A picked or captured
 * image's URI is stored as local state right away and handed to AvatarUploadWorker; deletion
 * clears that state and enqueues AvatarDeleteWorker. Camera captures go through one fixed cache
 * file exposed as a FileProvider URI, guarded by a camera permission state. ImageSourceDialog only
 * renders the options and calls back, and ProfileInfo owns all state and side effects.
 */
package com.calveto.android.presentation.dashboard.profile

import android.Manifest
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.openAppSettings
import com.calveto.android.ext.showToastResource
import com.calveto.android.googleplay.R
import com.calveto.android.worker.AvatarDeleteWorker
import com.calveto.android.worker.AvatarUploadWorker
import com.calveto.ui_components.ui.CoilImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import java.io.File
import timber.log.Timber

/**
 * The opt-in is needed for the accompanist permission calls used below; avatarPath is the value
 * supplied by the caller, while choices made here live in avatarPathState.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ProfileInfo(
    modifier: Modifier,
    avatarPath: String?
) {
    val context = LocalContext.current
    val library by currentLibrary()
    // Keyed on avatarPath, so a new value from the caller replaces any local change; for example,
    // after picking an image the state holds its content URI until the caller passes a different
    // avatarPath.
    var avatarPathState by remember(avatarPath) { mutableStateOf(avatarPath) }
    var isDialogShown by remember { mutableStateOf(false) }

    // Declared before assignment so the result callback can read cameraPermission's status, since
    // the callback is built inside the call that produces the state.
    lateinit var cameraPermission: PermissionState
    cameraPermission = rememberPermissionState(permission = Manifest.permission.CAMERA) { granted ->
        // No rationale after a denied request means the system no longer asks, so the request
        // below was ignored and the app settings open instead
        if (!granted && !cameraPermission.status.shouldShowRationale) {
            Toast.makeText(context, context.getString(R.string.camera_permission_is_required), Toast.LENGTH_SHORT).show()
            context.openAppSettings()
        }
    }
    // Remembered without keys, so every capture writes to the same cache file and yields the same
    // URI string.
    val cameraImageUri = remember {
        FileProvider.getUriForFile(
            context,
            "com.calveto.android.googleplay",
            File(context.cacheDir, "avatar_from_camera")
        )
    }
    // A null uri means the picker closed without a selection, and then nothing changes and nothing
    // is enqueued.
    val pickMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            avatarPathState = uri.toString()
            AvatarUploadWorker.enqueue(context, uri)
        }
    }
    // The camera app writes into cameraImageUri; result is false on cancel or failure, leaving the
    // shown state and uploads untouched.
    val takePicture = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { result ->
        if (result) {
            avatarPathState = cameraImageUri.toString()
            AvatarUploadWorker.enqueue(context, cameraImageUri)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(84.dp)
        ) {
            // A null avatarPath becomes an empty string; tapping the image or the icon below
            // toggles the dialog.
            CoilImage(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { isDialogShown = !isDialogShown }
                    .fillMaxSize(),
                imageUrl = avatarPath.orEmpty(),
                drawableRes = R.drawable.ic_empty_profile
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_profile_add),
                contentDescription = "",
                modifier = Modifier
                    .clickable { isDialogShown = !isDialogShown }
                    .align(Alignment.BottomEnd),
                tint = Color.White
            )
        }
        // With no library the text is empty; long names wrap to two lines and are then cut with an
        // ellipsis.
        Text(
            text = library?.name.orEmpty(),
            modifier = Modifier,
            color = MaterialTheme.colors.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
    // Dismissing by back press or an outside tap runs onDismiss, which only hides the dialog.
    if (isDialogShown) {
        ImageSourceDialog(
            contentColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
            title = "Select a photo",
            avatarPath = avatarPathState,
            onDismiss = { isDialogShown = false },
            onPickFromGallery = {
                try {
                    // Launching can throw when no activity can handle the picker request; either
                    // way the dialog is closed after the try block.
                    pickMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                } catch (e: Throwable) {
                    // The failure is reported to the user and logged at debug level rather than
                    // rethrown.
                    context.showToastResource(R.string.open_document_activity_not_found)
                    Timber.tag("ProfileInfo").d(e, "Error on pick visual media")
                }
                isDialogShown = false
            },
            onTakePicture = {
                if (cameraPermission.status.isGranted) {
                    // The dialog closes only when the camera can actually open; on the other
                    // branches it stays open so the user can tap again once permission is settled.
                    isDialogShown = false
                    takePicture.launch(cameraImageUri)
                } else if (cameraPermission.status.shouldShowRationale.not()) {
                    // No rationale covers both the first request and a permanent denial; in the
                    // latter case the system returns a denial at once and the permission callback
                    // above sends the user to settings.
                    cameraPermission.launchPermissionRequest()
                } else {
                    // A rationale here means the user denied once before, so instead of asking
                    // again the code sends them to the app settings.
                    val permissionText = context.getString(
                        R.string.camera_permission_is_required
                    )
                    Toast.makeText(context, permissionText, Toast.LENGTH_SHORT).show()
                    context.openAppSettings()
                }
            },
            onDeleteAvatar = {
                avatarPathState = ""
                AvatarDeleteWorker.enqueue(context)
                isDialogShown = false
            }
        )
    }
}

/**
 * Stateless dialog: it only lays out the options and forwards each tap to its callback, leaving
 * dismissal and side effects to the caller.
 */
@Composable
private fun ImageSourceDialog(
    contentColor: Color,
    backgroundColor: Color,
    title: String,
    avatarPath: String?,
    onPickFromGallery: () -> Unit,
    onTakePicture: () -> Unit,
    onDeleteAvatar: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // The card fills the dialog's width and takes its colours from the caller, so text inside
        // follows contentColor.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 16.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = contentColor,
                    style = MaterialTheme.typography.subtitle1
                )
                // Options sit 8.dp apart, with each row also padded 8.dp vertically so the whole
                // full-width row is the tap target.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Listed first, this row's tap runs the permission logic in ProfileInfo before
                    // any camera launch.
                    Text(
                        text = "Take Picture",
                        modifier = Modifier
                            .clickable { onTakePicture() }
                            .fillMaxWidth()
                            .padding(
                                vertical = 8.dp
                            )
                            .padding(horizontal = 16.dp),
                        color = contentColor,
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = 16.sp,
                        )
                    )
                    Text(
                        text = "From Gallery",
                        modifier = Modifier
                            .clickable { onPickFromGallery() }
                            .fillMaxWidth()
                            .padding(
                                vertical = 8.dp
                            )
                            .padding(horizontal = 16.dp),
                        color = contentColor,
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = 16.sp,
                        )
                    )
                    // Hidden for both null and empty paths; after a delete sets avatarPathState to
                    // "", reopening the dialog no longer shows this row.
                    if (avatarPath.isNullOrEmpty().not()) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(1.dp),
                        )
                        // Drawn in red to set the destructive choice apart from the two image
                        // sources above it.
                        Text(
                            text = "Delete Avatar",
                            modifier = Modifier
                                .clickable { onDeleteAvatar() }
                                .fillMaxWidth()
                                .padding(
                                    vertical = 8.dp
                                )
                                .padding(horizontal = 16.dp),
                            color = Color.Red,
                            style = MaterialTheme.typography.body1.copy(
                                fontSize = 16.sp,
                            )
                        )
                    }
                }
            }
        }
    }
}
