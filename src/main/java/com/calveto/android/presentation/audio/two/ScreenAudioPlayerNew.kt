/*
 * Builds the audiobook player screen in Compose: an outer screen that owns a modal bottom sheet, a
 * delete-download dialog and the loan-return flow, and an inner player body that draws cover,
 * controls and chapters. The outer composable keeps the selected sheet type and the sheet state,
 * and hands open and close callbacks down so the player body and sheet content can switch panels
 * without holding that state themselves. Two view models are involved: MediaViewModel supplies
 * playback, download and onboarding state, while AudioBookViewModelNew's shared UI state drives a
 * loading overlay and the return-loan callback. The remaining helpers are small reusable pieces
 * for the download icon and outlined setting buttons.
 */
package com.calveto.android.presentation.audio.two

import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaMetadata
import com.calveto.android.core.ui.dialogs.DeleteAudiobookConfirmationDialog
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.domain.audio.AudiobookDownloadStateUi
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.UiState
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.AudioPlayerSheetType
import com.calveto.android.presentation.audio.NewAudioPlayerOnboarding
import com.calveto.android.presentation.audio.data.NewAudioParams.getBookInfo
import com.calveto.android.presentation.audio.data.NewAudioParams.getChapter
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent.PlayPause
import com.calveto.android.viewmodel.UIEvent.SwitchChapter
import com.calveto.ui_components.buttonShape
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.FullScreenLoading
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenAudioPlayerNew(
    bookInfo: NewAudioBook,
    mediaMetadata: MediaMetadata,
    viewModel: MediaViewModel,
    toDownloadsScreen: () -> Unit,
    onNavigate: (NewAudioBook) -> Unit,
    upPress: () -> Unit,
    onReturnLoanClicked: (NewAudioBook) -> Unit
) {
    // Everything is wrapped in appTheme so that colorsLocal and the theme shapes used below
    // resolve to the app's values.
    appTheme {
        val context = LocalContext.current
        val library by currentLibrary()
        val scope = rememberCoroutineScope()
        val downloadState by viewModel.downloadStateUi.collectAsStateWithLifecycle()
        val vm: AudioBookViewModelNew = hiltViewModel()
        // Starts as null, so neither branch of the settingState effect below runs until the view
        // model emits something.
        val settingState by vm.sharedUiState.collectAsStateWithLifecycle(initialValue = null)
        // Remembered across recompositions, so the sheet keeps showing the same panel until a
        // callback changes it.
        val selectedNavScreen = remember {
            mutableStateOf<AudioPlayerSheetType>(AudioPlayerSheetType.None)
        }
        // With skipHalfExpanded set, the sheet moves only between Hidden and Expanded, so
        // currentValue is Hidden whenever the sheet is closed.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // The sheet type is set before show() starts, so the sheet already holds the right panel
        // when it begins to slide in.
        val openBottomSheet: (AudioPlayerSheetType) -> Unit = { sheetType ->
            selectedNavScreen.value = sheetType
            scope.launch {
                sheetState.show()
            }
        }
        // The type is reset only in invokeOnCompletion, after hide() ends or is cancelled, so the
        // panel keeps its content while it slides out.
        val closeBottomSheet: () -> Unit = {
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                selectedNavScreen.value = AudioPlayerSheetType.None
            }
        }
        // Enabled only while the sheet is visible, so back closes the sheet first and otherwise
        // falls through to the normal back navigation.
        BackHandler(enabled = sheetState.isVisible, onBack = { closeBottomSheet() })


        val audioPlayerContentColor = colorsLocal.current.audioPlayerContentColor
        val audioPlayerContainerColor = colorsLocal.current.audioPlayerContainerColor
        // Set to true from the sheet's onDeleteDownloads callback, and set back to false on
        // confirm or dismiss.
        val deleteConfirmationDialogVisible = remember { mutableStateOf(false) }


        if (deleteConfirmationDialogVisible.value) {
            // Order matters: the download is deleted through the view model, the screen is popped
            // with upPress, and the flag is cleared last so the dialog does not come back on
            // recomposition.
            val onDelete: () -> Unit = {
                viewModel.deleteDownloadAndFinish(bookInfo)
                upPress()
                deleteConfirmationDialogVisible.value = false
            }
            DeleteAudiobookConfirmationDialog(
                onConfirm = onDelete,
                onDismiss = { deleteConfirmationDialogVisible.value = false }
            )
        }

        // Keyed on settingState, so it runs again each time a new state value arrives. Failed
        // shows a short toast, Success hands the book to onReturnLoanClicked, and any other value
        // does nothing.
        LaunchedEffect(settingState) {
            if (settingState is UiState.Failed) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
            } else if (settingState is UiState.Success) {
                onReturnLoanClicked(bookInfo)
            }
        }

        // Catches closes that bypass closeBottomSheet, such as a swipe down or a tap on the scrim,
        // and resets the panel type once the sheet settles at Hidden.
        LaunchedEffect(key1 = sheetState.currentValue) {
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
                selectedNavScreen.value = AudioPlayerSheetType.None
            }
        }

        GAScreenView(screenName = "AudioPlayerV2")

        // The sheet content reads selectedNavScreen on each recomposition, and onSheetTypeChange
        // lets a panel move to another panel without closing and reopening the sheet.
        BottomSheetComponent(
            modifier = Modifier.fillMaxSize(),
            sheetState = sheetState,
            sheetContent = {
                AudioPlayerSheetContent(
                    sheetType = selectedNavScreen.value,
                    bookInfo = bookInfo,
                    downloadState = downloadState,
                    library = library,
                    contentColor = audioPlayerContentColor,
                    context = context,
                    mediaViewModel = viewModel,
                    audioBookViewModel = vm,
                    onSheetTypeChange = { selectedNavScreen.value = it },
                    onDeleteDownloads = { deleteConfirmationDialogVisible.value = true },
                    toDownloadsScreen = toDownloadsScreen,
                    onClose = closeBottomSheet,
                )
            },
        ) {
            // The player body can only ask for a sheet through onOpenSheet. The star button sends
            // the current bookInfo to onNavigate.
            NewAudioPlayerContent(
                viewModel = viewModel,
                mediaMetadata = mediaMetadata,
                onOpenSheet = openBottomSheet,
                onRateTitle = { onNavigate(bookInfo) },
                upPress = upPress
            )
        }

        // Placed after the sheet so the full-screen loader covers the player while the shared UI
        // state is InProgress.
        if (settingState is UiState.InProgress) {
            FullScreenLoading()
        }
    }
}

/**
 * Draws the player body over a background: a top bar with back, rate and download actions, then
 * either a landscape or a portrait layout of the player and chapters, with an onboarding overlay
 * on top until the user finishes it.
 */
@Composable
fun NewAudioPlayerContent(
    viewModel: MediaViewModel,
    mediaMetadata: MediaMetadata,
    onOpenSheet: (AudioPlayerSheetType) -> Unit,
    onRateTitle: () -> Unit,
    upPress: () -> Unit
) {
    val audioPlayerContentColor = colorsLocal.current.audioPlayerContentColor
    val bgColor = colorsLocal.current.audioPlayerContainerColor
    val library by currentLibrary()
    val isDark = isSystemInDarkTheme()
    // In dark theme a drawable is used as the background, and in light theme it is a flat
    // ColorPainter of the container color.
    val painter = if (isDark) {
        painterResource(R.drawable.audio_player_background_dark)
    } else {
        ColorPainter(colorsLocal.current.audioPlayerContainerColor)
    }
    val orientation = LocalConfiguration.current.orientation
    val isLandscape: Boolean
    = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        true
    } else {
        false
    }
    // Kept as a State object rather than unwrapped with by, because TopBarActions receives the
    // State itself.
    val downloadState = viewModel.downloadStateUi.collectAsStateWithLifecycle()
    val audioSettings by viewModel.audioSettings.collectAsStateWithLifecycle()
    // Recomputed only when mediaMetadata changes. It is null if the metadata has no extras or if
    // getBookInfo yields null, and in that case chapters falls back to an empty list.
    val currentBook = remember(mediaMetadata) {
        mediaMetadata.extras?.getBookInfo()
    }
    // Falls back to a fixed value when the metadata has no artwork URI, so CoverImageSlot always
    // gets a non-null string.
    val coverImage = remember(mediaMetadata) { mediaMetadata.artworkUri?.toString() ?: "" }
    val isPlaying = viewModel.isPlaying
    val isBuffering = viewModel.playbackReady.collectAsStateWithLifecycle()
    val chapters by remember(mediaMetadata) {
        derivedStateOf { currentBook?.chapters ?: emptyList() }
    }
    val audioBookChapter = remember(mediaMetadata) {
        mediaMetadata.extras?.getChapter()
    }

    // A single flag drives two things: when true the chapter list is expanded and the cover or
    // player block above it animates out, and when false the reverse happens.
    val chapterListVisible = remember {
        mutableStateOf(false)
    }

    // Reads the delegated audioSettings inside derivedStateOf, so the overlay hides as soon as
    // newAudioPlayerOnboardingCompleted turns true in the settings flow.
    val onboardingVisible by remember { derivedStateOf { !audioSettings.newAudioPlayerOnboardingCompleted } }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // zIndex(-1f) keeps the background image behind the scaffold, which is drawn with a
        // transparent background so the image shows through.
        Image(
            painter = painter,
            contentDescription = "background_image",
            modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f),
            contentScale = ContentScale.Crop,
        )
        AppScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                JcTopAppBar(
                    backgroundColor = Color.Transparent,
                    contentColor = audioPlayerContentColor,
                    navigationIcon = {
                        Row {
                            IconButton(
                                onClick = { upPress() }
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = "",
                                    tint = audioPlayerContentColor
                                )
                            }
                        }
                    },
                    actions = { TopBarActions(onOpenSheet, audioPlayerContentColor, downloadState) },
                    text = {
                        IconButton(
                            onClick = onRateTitle
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Star,
                                contentDescription = "",
                                tint = audioPlayerContentColor
                            )
                        }
                    }
                )
            },
            backgroundColor = Color.Transparent,
            safeInsets = WindowInsets.systemBars
        ) {
            // Fade and slide run together: the fade takes 200 ms and the vertical slide takes 300
            // ms, so the content finishes moving after it is already fully faded in or out.
            val enterTransition = fadeIn(tween(200)) + slideInVertically(tween(300))
            val exitTransition = fadeOut(tween(200)) + slideOutVertically(tween(300))
            // In landscape, AnimatedPlayerContent holds the cover and controls and hides as one
            // block. In portrait, only the cover hides, and AudioControllerNew stays on screen
            // above the chapters.
            if (isLandscape) {
                Column(
                    modifier = Modifier.padding(it).fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedVisibility(
                        visible = !chapterListVisible.value,
                        enter = enterTransition,
                        exit = exitTransition
                    ) {
                        AnimatedPlayerContent(
                            coverImage,
                            viewModel,
                            isBuffering,
                            currentBook,
                            audioPlayerContentColor,
                            onOpenSheet
                        )
                    }
                    ChaptersView(
                        modifier = Modifier,
                        isPlaying = isPlaying,
                        isBuffering = isBuffering.value,
                        allChapters = chapters,
                        currentChapter = audioBookChapter,
                        isExpanded = chapterListVisible.value,
                        onChapterClick = { newChapter ->
                            if (audioBookChapter != newChapter) {
                                viewModel.onUIEvent(SwitchChapter(newChapter))
                            } else {
                                viewModel.onUIEvent(PlayPause)
                            }
                        },
                        onExpandButtonPosition = viewModel::setExpandButtonPosition,
                        onExpandClick = { chapterListVisible.value = !chapterListVisible.value }
                    )
                }
            } else {
                Column(
                    modifier = Modifier.padding(it).fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    AnimatedVisibility(
                        visible = !chapterListVisible.value,
                        modifier = Modifier
                            .weight(1f, false)
                            .align(Alignment.CenterHorizontally)
                            .aspectRatio(2f / 3f),
                        enter = enterTransition,
                        exit = exitTransition
                    ) {
                        CoverImageSlot(coverImage).showCoverImage(this)
                    }
                    AudioControllerNew(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp),
                        book = currentBook,
                        progressString = viewModel.progressString,
                        remainingTime = viewModel.currentLeftMillis,
                        currentPosition = viewModel.secondsLeft,
                        playerSpeed = viewModel.playerSpeed,
                        isPlaying = isPlaying,
                        isEnabled = !isBuffering.value,
                        color = audioPlayerContentColor,
                        progress = viewModel.progress,
                        onSettingsClicked = { onOpenSheet(AudioPlayerSheetType.Settings) },
                        onSleepTimerClicked = { onOpenSheet(AudioPlayerSheetType.SleepTimer) },
                        onPlayerSpeedClicked = { onOpenSheet(AudioPlayerSheetType.PlaybackSpeed) },
                        onUiEvent = remember(viewModel) { DispatchUIEvent(viewModel) }
                    )
                    ChaptersView(
                        modifier = Modifier,
                        isPlaying = isPlaying,
                        isBuffering = isBuffering.value,
                        allChapters = chapters,
                        currentChapter = audioBookChapter,
                        isExpanded = chapterListVisible.value,
                        onChapterClick = { newChapter ->
                            if (audioBookChapter != newChapter) {
                                viewModel.onUIEvent(SwitchChapter(newChapter))
                            } else {
                                viewModel.onUIEvent(PlayPause)
                            }
                        },
                        onExpandButtonPosition = viewModel::setExpandButtonPosition,
                        onExpandClick = { chapterListVisible.value = !chapterListVisible.value }
                    )
                }
            }
        }
        // Drawn last inside the Box, so the overlay sits above the scaffold. Its completion
        // callback is viewModel::onboardingCompleted, which is what is expected to flip the flag
        // behind onboardingVisible.
        if (onboardingVisible) {
            NewAudioPlayerOnboarding(
                audioPlayerContentColor,
                bgColor,
                library.pickThemeColor(isDark),
                viewModel.expandButtonPosition,
                viewModel::onboardingCompleted
            )
        }
    }

}

/**
 * Wraps OutlinedButton so every setting button uses the theme's buttonShape, and the caller
 * supplies the inner content.
 */
@Composable
fun AudioSettingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val shape = MaterialTheme.shapes.buttonShape()

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
    ) {
        content()
    }
}

/**
 * Picks an icon for the download state and animates the change between states. Downloaded always
 * uses JcColors.secondaryColor and ignores tint, Downloading shows a small 16 dp spinner, and
 * every other state shows the download icon.
 */
@Composable
fun DownloadIcon(
    downloadState: AudiobookDownloadStateUi,
    tint: Color = colorsLocal.current.audioPlayerContentColor,
) {
    // The lambda parameter shadows the function argument, so the when block tests the state that
    // AnimatedContent is currently showing, which may be the old state during a transition.
    AnimatedContent(targetState = downloadState, label = "download") { downloadState ->
        when (downloadState) {
            is AudiobookDownloadStateUi.Downloaded -> {
                Icon(
                    painter = painterResource(R.drawable.icon_book_checked),
                    contentDescription = "downloaded",
                    tint = JcColors.secondaryColor,
                )
            }

            is AudiobookDownloadStateUi.Downloading -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = tint,
                    strokeWidth = 2.dp
                )
            }

            else -> {
                Icon(
                    painter = painterResource(R.drawable.ic_audio_player_download),
                    contentDescription = "download",
                    tint = tint,
                )
            }
        }
    }
}

/**
 * Lays out an outlined button as a row: an optional tinted image and bold text grouped on the
 * left, followed by caller content.
 */
@Composable
fun HorizontalButton(
    modifier: Modifier = Modifier,
    painter: Painter?,
    text: String,
    tint: Color,
    content: @Composable () -> Unit = {},
    onClick: () -> Unit
) {
    AudioSettingButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // weight(1f, false) lets the image and text group shrink when space is tight, which
            // leaves room for the trailing content without forcing the group to fill the row.
            Row(
                modifier = Modifier.weight(1f, false),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // When painter is null, only the text is shown, with no empty gap before it.
                if (painter != null) {
                    // Each image is 38 dp tall and at least 38 dp wide, with 4 dp of padding
                    // inside that box. The ColorFilter recolors it with tint so it matches the
                    // text color.
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .height(38.dp)
                            .widthIn(min = 38.dp)
                            .padding(4.dp),
                        colorFilter = ColorFilter.tint(tint)
                    )
                }

                Text(
                    text = text,
                    style = createTextStyle(
                        jcFontSize = JcFontSize.S,
                        fontWeight = FontWeight.Bold,
                        color = tint,
                    ),
                )
            }

            content()
        }
    }
}
