package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.sectionHeader

/**
 * Composable function to display the orientation content in the reader sheet.
 *
 * @param isOrientationLocked The current state of the orientation lock.
 * @param onOrientationLocked The callback function to be invoked when the orientation lock state changes.
 */
@Composable
fun OrientationContent(isOrientationLocked: Boolean, onOrientationLocked: (Boolean) -> Unit) {
    // This section takes a plain Boolean and no shared settings state, so the switch only changes
    // once the caller passes a new value.
    sectionHeader(stringResource(R.string.page_orientation))
    PageOrientationSwitch(
        orientationLocked = isOrientationLocked,
        onOrientationLocked = onOrientationLocked,
    )
}
