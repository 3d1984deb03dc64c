package com.calveto.android.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.DownloadService
import androidx.navigation.NavHostController
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.presentation.audio.two.ScreenAudioPlayerNew
import com.calveto.android.reader.wheelers.util.handleBookReturn
import com.calveto.android.reader.wheelers.util.navigateToAppScreen
import com.calveto.android.service.EplDownloadService
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent
import com.calveto.android.viewmodel.UIState
import com.calveto.ui_components.ui.FullScreenLoading
import timber.log.Timber

/**
 * Renderiza el contenido de la pantalla del reproductor multimedia cuando el estado de la interfaz
 * de usuario está listo.
 *
 * Utiliza un [AnimatedContentScope] para gestionar el contenido con animaciones.
 *
 * @param animatedContentScope El alcance del contenido animado.
 * @param uiState El estado actual de la interfaz de usuario.
 * @param context El contexto de la aplicación.
 * @param navController El controlador de navegación.
 * @param viewModel El ViewModel de medios.
 * @param upPress La acción para ir hacia arriba en la navegación.
 * @param mediaMetadata Metadatos del medio actual.
 */
class AnimatedUiStateContent(
    private val context: Context,
    private val navController: NavHostController,
    private val viewModel: MediaViewModel,
    private val upPress: () -> Unit,
    private val mediaMetadata: State<MediaMetadata>,
) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, uiState: UIState) {
        when (uiState) {
            UIState.Initial -> FullScreenLoading()
            is UIState.Ready -> {

                //inicia download service
                LaunchedEffect(true) {
                    // The constant key makes this run once each time the Ready branch enters
                    // composition, not on every recomposition.
                    try {
                        DownloadService.start(context, EplDownloadService::class.java)
                    } catch (e: IllegalStateException) {
                        // Android can refuse a plain service start while the app is in the
                        // background and throws IllegalStateException. A foreground start is then
                        // required, and the service must promote itself to the foreground
                        // promptly.
                        Timber.tag("DownloadService").w(e, "Failed to start service, starting in foreground")
                        DownloadService.startForeground(context, EplDownloadService::class.java)
                    }

                }
                val book = uiState.book
                // Reading the value here subscribes this composable, so new metadata recomposes
                // the player.
                val metadata = mediaMetadata.value
                // Remembered on their inputs so the player screen keeps the same callbacks across
                // recompositions.
                val navigate = remember(navController) { { bookItem: NewAudioBook ->
                    navController.navigateToAppScreen(Navigation.RateTitle(UrlBuilder.buildRatedTitleUrl(bookItem.productId)))
                } }
                val navigateToDownloads = remember(navController) { {
                    navController.navigate(Navigation.DownloadedAudiobooks)
                } }
                val onFinish = remember(viewModel, upPress) {
                    {
                        // Finish is sent only when nothing is playing, so leaving the screen does
                        // not stop playback in progress. upPress runs in both cases.
                        if (!viewModel.isPlaying) {
                            viewModel.onUIEvent(UIEvent.Finish)
                        }
                        upPress()
                    }
                }
                val onBookReturned = remember(context) { { bookItem: NewAudioBook ->
                    handleBookReturn(
                        context,
                        Navigation.LoanReturned(bookItem.bookName, bookItem.formatId.toInt(), bookItem.productId)
                    )
                } }
                ScreenAudioPlayerNew(
                    bookInfo = book,
                    mediaMetadata = metadata,
                    viewModel = viewModel,
                    toDownloadsScreen = navigateToDownloads,
                    onNavigate = navigate,
                    upPress = onFinish,
                    onReturnLoanClicked = onBookReturned,
                )
            }
        }
    }
}
