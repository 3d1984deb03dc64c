/*
 * Shows a titled zoom control and turns zoom-in and zoom-out into settings events. It holds no
 * state, so the shown zoom changes only when the caller passes a new value.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.sectionHeader

@Composable
fun ZoomContent(
    currentZoom: Float,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    sectionHeader(stringResource(R.string.zoom))
    ZoomSettings(
        zoom = currentZoom,
        onZoomIn = { onTextSettingsEvent(TextSettingsEvent.ZoomIn) },
        onZoomOut = { onTextSettingsEvent(TextSettingsEvent.ZoomOut) }
    )
}
