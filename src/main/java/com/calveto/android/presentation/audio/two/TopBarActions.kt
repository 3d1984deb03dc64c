/*
 * Adds two icon buttons to a top bar row, in this order: a download-status icon that requests the
 * Downloads sheet, then a return-loan icon that requests the ReturnLoan sheet. Both buttons use
 * the same tint and report a choice only through onSelect.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.calveto.android.domain.audio.AudiobookDownloadStateUi
import com.calveto.android.presentation.audio.AudioPlayerSheetType

@Composable
internal fun RowScope.TopBarActions(
    onSelect: (AudioPlayerSheetType) -> Unit,
    tint: Color,
    state: State<AudiobookDownloadStateUi>,
) {
    IconButton(onClick = {
        onSelect(AudioPlayerSheetType.Downloads)
    }) {
        PlayerStatusContent(
            tint,
            state
        )
    }
    IconButton(onClick = {
        onSelect(AudioPlayerSheetType.ReturnLoan)
    }) {
        ReturnLoanIconContent(tint)
    }
}
