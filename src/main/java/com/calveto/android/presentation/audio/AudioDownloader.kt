package com.calveto.android.presentation.audio

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.JcAlertDialog

/**
 * Offline notice with a single confirm button; subtitle and cancel are passed as empty strings.
 * Both confirm and cancel clicks do nothing, so only onDismiss closes it.
 */
@Composable
fun DialogOffline(
	titleColor: Color = MaterialTheme.colors.i(),
	messageColor: Color = MaterialTheme.colors.n(),
	message: String,
	onDismiss: () -> Unit,
) = JcAlertDialog(
	title = stringResource(R.string.dialog_offline_title),
	confirm = stringResource(R.string.btn_ok),
	onConfirm = ::onConfirm,
	onCancel = ::onCancel,
	onDismiss = onDismiss,
	onDismissRequest = onDismiss,
	message = message,
	titleColor = titleColor,
	messageColor = messageColor,
	subtitle = "",
	cancel = "",
	)

/**
 * No-op confirm handler.
 */
private fun onConfirm() {}

private fun onCancel() {}
