package com.calveto.android.presentation.audio

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.JcAlertDialog

/**
 * Offline notice with a single confirm button; the cancel text is passed as an empty string.
 * Confirm and the always-shown neutral OK close it through onDismiss; cancel clicks do nothing.
 */
@Composable
fun DialogOffline(
	titleColor: Color = MaterialTheme.colors.onSurface,
	messageColor: Color = MaterialTheme.colors.onSurface,
	message: String,
	onDismiss: () -> Unit,
) = JcAlertDialog(
	title = stringResource(R.string.dialog_offline_title),
	confirmText = stringResource(R.string.btn_ok),
	onConfirm = onDismiss,
	onDismiss = ::onCancel,
	onNeutral = onDismiss,
	onDismissRequest = onDismiss,
	message = message,
	contentColor = messageColor,
	dismissText = "",
	)

/**
 * No-op confirm handler.
 */
private fun onConfirm() {}

private fun onCancel() {}
