/*
 * Renders the body of the audio player's bottom sheet for the chosen sheet type and routes each
 * choice to the media or audiobook view model. Most actions that complete a choice call onClose.
 * Opening the downloads list closes the sheet first and then navigates. Deleting downloads is left
 * to the caller through onDeleteDownloads.
 */
package com.calveto.android.presentation.audio.two

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calveto.android.domain.Library
import com.calveto.android.domain.audio.AudiobookDownloadStateUi
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.AudioPlayerSheetType
import com.calveto.android.presentation.audio.sheet.AudioPlaybackSpeedSheet
import com.calveto.android.presentation.audio.sheet.AudioSettingsSheet
import com.calveto.android.presentation.audio.sheet.AudioSleepTimerSheet
import com.calveto.android.presentation.audio.startSleepTimer
import com.calveto.android.reader.wheelers.ui.reader.sheets.ReturnLoanBottomSheet
import com.calveto.android.reader.wheelers.util.BookType
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetMenuSection

/**
 * The player's bottom sheet body for the selected sheet type; None shows nothing.
 */
@Composable
fun AudioPlayerSheetContent(
    sheetType: AudioPlayerSheetType,
    bookInfo: NewAudioBook,
    downloadState: AudiobookDownloadStateUi,
    library: Library?,
    contentColor: Color,
    context: Context,
    mediaViewModel: MediaViewModel,
    audioBookViewModel: AudioBookViewModelNew,
    onSheetTypeChange: (AudioPlayerSheetType) -> Unit,
    onDeleteDownloads: () -> Unit,
    toDownloadsScreen: () -> Unit,
    onClose: () -> Unit,
) {
    when (sheetType) {
        // Settings changes go straight to the audiobook view model; this branch has no close step.
        AudioPlayerSheetType.Settings -> AudioSettingsSheet(audioViewModel = audioBookViewModel)
        // The picked option starts the sleep timer through the context before the sheet closes.
        AudioPlayerSheetType.SleepTimer -> AudioSleepTimerSheet(Modifier) {
            startSleepTimer(context, it)
            onClose()
        }
        // The current speed is passed in for the sheet to show, and the new one is sent as a
        // ChangeSpeed event.
        AudioPlayerSheetType.PlaybackSpeed -> AudioPlaybackSpeedSheet(Modifier, mediaViewModel.playerSpeed) {
            mediaViewModel.onUIEvent(UIEvent.ChangeSpeed(it))
            onClose()
        }
        AudioPlayerSheetType.Downloads -> SheetSurface {
            sheetMenuSection(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                // The header is followed by a button that depends on the download state, then the
                // link to the downloads list. While downloading, 3 of 10 chapters reads as 3/10
                // followed by the cancel text.
                sectionHeader(stringResource(R.string.audio_downloads_title))
                // One action for the current state: start, cancel, or delete after confirmation.
                when (downloadState) {
                    is AudiobookDownloadStateUi.NotDownloaded -> HorizontalButton(
                        painter = painterResource(R.drawable.ic_audio_player_download),
                        text = stringResource(R.string.audio_download_button),
                        tint = contentColor,
                    ) { audioBookViewModel.startAudiobookDownload(bookInfo) }
                    is AudiobookDownloadStateUi.Downloading -> HorizontalButton(
                        painter = null,
                        text = "${downloadState.downloadedChapters}/${downloadState.totalChapters} " +
                            stringResource(R.string.cancel),
                        tint = contentColor,
                    ) { audioBookViewModel.cancelAudiobookDownload(bookInfo) }
                    // Downloaded is a single object, matched by value rather than by type; its
                    // button hands deletion to onDeleteDownloads.
                    AudiobookDownloadStateUi.Downloaded -> HorizontalButton(
                        painter = painterResource(R.drawable.icon_book_checked),
                        text = stringResource(R.string.delete),
                        tint = contentColor,
                    ) { onDeleteDownloads() }
                }
                // Shown in every download state.
                HorizontalButton(
                    painter = null,
                    text = stringResource(R.string.button_downloaded_audiobooks),
                    tint = contentColor,
                ) {
                    // The sheet closes before navigating to the downloaded audiobooks screen.
                    onClose()
                    toDownloadsScreen()
                }
            }
        }
        // Confirming returns the loan through the audiobook view model and closes the sheet;
        // dismissing only closes it.
        AudioPlayerSheetType.ReturnLoan -> ReturnLoanBottomSheet(
            bookName = bookInfo.bookName,
            type = BookType.AUDIO_BOOK,
            onConfirm = {
                audioBookViewModel.returnLoan(bookInfo, "")
                onClose()
            },
            onClosed = onClose,
        )
        // No sheet is selected, so nothing is drawn.
        AudioPlayerSheetType.None -> Unit
    }
}
