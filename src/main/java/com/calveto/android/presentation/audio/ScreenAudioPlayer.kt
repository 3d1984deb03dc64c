/*
 * Renders the audiobook player screen. A top bar holds back, title, download and return-loan
 * actions; below it sit the cover image and the playback controls, and a bottom sheet confirms a
 * loan return. The screen watches the view model's return-loan flow: a success hands the title to
 * the caller through onReturnLoanClicked, an error shows a toast, and a pending request lays a
 * loading indicator over everything. The patron token is resolved once and shared by the
 * downloader and the return call. Errors from the downloader and the controller are wrapped with
 * the product and format ids and logged through Timber.
 */
package com.calveto.android.presentation.audio

import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.getCurrentLanguage
import com.calveto.android.googleplay.R
import com.calveto.library.wheelers.ui.reader.jc.ReturnLoanBottomSheet
import com.calveto.library.wheelers.util.BookType
import com.calveto.ui_components.others.changeStatusBar
import com.calveto.ui_components.tracking.GAScreen
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.GlideImage
import com.calveto.ui_components.ui.Loading
import com.calveto.ui_components.ui.theme.AppTheme
import com.calveto.ui_components.ui.theme.LocalAppColors
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Entry composable for the player. Its playbackState parameter is non-null while AudioTopBar
 * accepts null, so the top bar's downloader is always shown from this screen.
 */
@Composable
fun ScreenAudioPlayer(
    audioUrl: String,
    token: String?,
    coverImageUrl: String,
    title: String,
    productId: Int,
    contentId: String,
    licenseId: String,
    formatId: String,
    onCloseClicked: () -> Unit,
    onReturnLoanClicked: (String) -> Unit,
    playbackState: PlaybackStateCompat,
) {
    AppTheme {
        // Hilt supplies the view model from the nearest ViewModelStoreOwner, so recompositions and
        // configuration changes reuse the same instance and its return-loan flow.
        val audioBookViewModel: AudioBookViewModel = hiltViewModel()
        // Starts from ResultWrapper.None, so neither branch of the effect below fires until the
        // flow emits. Collection pauses while the lifecycle is below STARTED.
        val returnLoanState = audioBookViewModel.returnLoanFlow()
            .collectAsStateWithLifecycle(initialValue = ResultWrapper.None)

        val applicationContext = LocalContext.current

        val contentColor = MaterialTheme.colors.primary
        val containerColor = LocalAppColors.current.statusBar
        // Holds a millisecond timestamp instead of a flag, and 0 means settings were never opened.
        // Each tap writes the current time, for example 1000 and later 2500, so AudioController
        // receives a different value even when settings are opened twice in a row.
        val openSetting = remember { mutableStateOf(0L) }
        // Wrapped in remember so storage is read once while the screen stays in composition. A
        // token stored later is not picked up until the screen is recreated.
        val savedToken = remember { audioBookViewModel.patronToken() }
        // A token handed in by the caller takes precedence over the stored one
        val patronToken = remember { token ?: savedToken }
        val coroutineScope = rememberCoroutineScope()
        // The sheet starts hidden. The top bar's return icon opens it, and the sheet's back action
        // closes it.
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden
        )
        // Runs on every recomposition and tints the status bar with the same colour used as the
        // top bar background, so the two blend.
        changeStatusBar(color = containerColor)
        // Keyed on the result, so the callback or toast runs when the result changes rather than
        // on every recomposition.
        LaunchedEffect(returnLoanState.value) {
            if (returnLoanState.value is ResultWrapper.Success) {
                // Only the title is passed up; what happens after a successful return is left to
                // the caller.
                onReturnLoanClicked(title)
            } else if (returnLoanState.value is ResultWrapper.Error) {
                // Uses the composition's context both to resolve the localized message and to show
                // the toast.
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(R.string.error_occured_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Reports this screen to tracking under a fixed name, whatever the book.
        GAScreen(name = "Audioplayer")
        // The sheet wraps the whole scaffold, so the confirmation overlays the player instead of
        // taking layout space.
        BottomSheetComponent(
            modifier = Modifier,
            sheetState = sheetState,
            sheetContent = {
                ReturnLoanBottomSheet(
                    bookTitle = title,
                    type = BookType.AUDIO_BOOK,
                    onReturnClicked = {
                        audioBookViewModel.returnLoan(
                            token = patronToken,
                            productId = productId,
                            contentId = contentId,
                            licenseId = licenseId,
                            language = applicationContext.getCurrentLanguage(),
                        )
                    },
                    onBackClicked = {
                        coroutineScope.launch {
                            // hide is a suspending animation, so it runs in the composition-bound
                            // scope and is cancelled if the screen leaves composition.
                            sheetState.hide()
                        }
                    },
                )
            },
            content = {
                AppScaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.safeDrawing),
                    topBar = {
                        AudioTopBar(
                            modifier = Modifier.fillMaxWidth(),
                            audioUrl = audioUrl,
                            token = patronToken,
                            bookTitle = title,
                            productId = productId,
                            contentId = contentId,
                            licenseId = licenseId,
                            formatId = formatId,
                            onCloseClicked = onCloseClicked,
                            contentColor = contentColor,
                            containerColor = containerColor,
                            playbackState = playbackState,
                            onSettingOpen = {
                                openSetting.value = System.currentTimeMillis()
                            },
                            onReturnBookClicked = {
                                coroutineScope.launch {
                                    // Like hide, show animates and suspends, hence the launch in
                                    // the remembered scope.
                                    sheetState.show()
                                }
                            },
                            onError = { e ->
                                Timber.e(AudioException(productId, formatId, e))
                            },
                        )
                    },
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(it)
                        ) {
                            // weight(1f) gives the cover all vertical space left over once the
                            // controller below is measured.
                            GlideImage(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                imageUrl = coverImageUrl
                            )
                            // Receives the colours swapped relative to the top bar: primary as the
                            // background and the status bar colour for icons.
                            AudioController(
                                productId = productId,
                                contentId = contentId,
                                licenseId = licenseId,
                                formatId = formatId,
                                backgroundColor = contentColor,
                                iconColor = containerColor,
                                openSetting = openSetting.value,
                                playbackState = playbackState,
                                onError = { e ->
                                    Timber.e(AudioException(productId, formatId, e))
                                }
                            )
                        }
                    }
                )
            }
        )

        // Drawn after the bottom sheet so the indicator covers both the player and the sheet while
        // the return request is in progress.
        if (returnLoanState.value is ResultWrapper.Loading) {
            Loading()
        }
    }
}

/**
 * Stateless bar: it holds no state of its own and reports every action through callbacks. When
 * playbackState is null the downloader is left out, and the title and return icon keep their
 * places.
 */
@Composable
private fun AudioTopBar(
    modifier: Modifier,
    audioUrl: String,
    token: String?,
    bookTitle: String,
    productId: Int,
    contentId: String,
    licenseId: String,
    formatId: String,
    onCloseClicked: () -> Unit,
    contentColor: Color,
    containerColor: Color,
    playbackState: PlaybackStateCompat?,
    onSettingOpen: () -> Unit,
    onReturnBookClicked: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Content is laid out in a row, which is what lets the title take weight(1f): it fills the
    // width between the back icon and the trailing actions, ellipsized to one line. Each icon is
    // 48dp with 12dp padding, leaving a 24dp glyph inside a larger touch target.
    TopAppBar(
        modifier = modifier,
        backgroundColor = containerColor,
        contentColor = contentColor,
        content = {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowLeft,
                contentDescription = "",
                modifier = Modifier
                    .clickable { onCloseClicked() }
                    .size(48.dp)
                    .padding(12.dp),
                tint = contentColor
            )
            Text(
                modifier = Modifier.weight(1f),
                color = contentColor,
                text = bookTitle,
                style = MaterialTheme.typography.h6,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            playbackState?.let {
                // Receives formatId under the name formatType. Its settings action is the screen's
                // timestamp callback, so opening settings here updates the value that
                // AudioController receives.
                AudioDownloader(
                    audioUrl = audioUrl,
                    token = token,
                    productId = productId,
                    contentId = contentId,
                    licenseId = licenseId,
                    formatType = formatId,
                    textColor = contentColor,
                    iconColor = containerColor,
                    openSetting = onSettingOpen,
                    playbackState = playbackState,
                    onError = onError
                )
            }
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_reader_menu_return_24dp
                ),
                contentDescription = "",
                modifier = Modifier
                    .clickable { onReturnBookClicked() }
                    .size(48.dp)
                    .padding(12.dp),
                tint = contentColor
            )
        }
    )
}
