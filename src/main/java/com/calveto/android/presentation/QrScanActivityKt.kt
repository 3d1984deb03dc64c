/*
 * Provides the dialog shown for a rejected code and the check that decides rejection: a string
 * counts as valid only when parseLibraryId maps it to a non-null value.
 */
@file:JvmName("QrScanActivityKt")

package com.calveto.android.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties
import com.calveto.android.ext.parseLibraryId
import com.calveto.ui_components.ui.JcAlertDialog
import timber.log.Timber

/**
 * DialogProperties turns off dismissal by back press and by tapping outside, so the dialog closes
 * only through the callbacks the caller passes in.
 */
@Composable
fun JcQrInvalid(
    containerColor: Color = MaterialTheme.colors.surface,
    titleColor: Color = MaterialTheme.colors.onSurface,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    JcAlertDialog(
        "Error code",
        "The code is not valid",
        containerColor,
        titleColor,
        "",
        "",
        "OK",
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        {},
        {},
        onConfirmClicked,
        onDismissRequest
    )
}


/**
 * Validity rests entirely on isParsableUrl, so any text that parseLibraryId maps to null, or that
 * makes it throw, returns false.
 */
fun String.isValidQrCode(): Boolean {
    return this.isParsableUrl()
}

/**
 * A string counts as valid when parseLibraryId returns non-null. Any exception thrown while parsing
 * is logged and treated as invalid, so this never throws.
 */
private fun String.isParsableUrl(): Boolean {
    return try {
        val urlNumber = this.parseLibraryId()
        if (urlNumber != null) {
            true
        } else {
            false
        }
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
