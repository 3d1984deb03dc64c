/*
 * Renders the audio player content from a view model, media metadata and a book, and wires the
 * caller's callbacks into it. Invoking an instance calls renderContent: sheet-type requests reach
 * onForward unchanged, the rate action turns the book's product id into a RateTitle destination
 * for onNavigate, and onClose serves as the up press.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.MediaMetadata

import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.audio.AudioPlayerSheetType
import com.calveto.android.viewmodel.MediaViewModel

internal class PlayerContentLambda(
    private val model: MediaViewModel,
    private val metadata: MediaMetadata,
    private val onForward: (AudioPlayerSheetType) -> Unit,
    private val onNavigate:(Navigation.RateTitle) -> Unit,
    private val book: NewAudioBook,
    private val onClose: () -> Unit,
) {

    private fun forwardSheetType(
        onForward: (AudioPlayerSheetType) -> Unit,
        sheetType: AudioPlayerSheetType,
    ) {
        onForward(sheetType)
    }

    private fun navigateToRateTitle(
        onNavigate: (Navigation.RateTitle) -> Unit,
        book: NewAudioBook
    ) {
        onNavigate(Navigation.RateTitle(UrlBuilder.buildRatedTitleUrl(book.productId)))
    }

    @Composable
    fun renderContent(){
        // Callbacks are kept across recompositions until their inputs change
        val forwardAction: (AudioPlayerSheetType) -> Unit = remember(onForward) {
            { it -> forwardSheetType(onForward = this.onForward, it) }
        }

        // Keyed on onNavigate and book, so a different book gets a fresh action that builds its
        // own rating URL.
        val navigateToRateTitle:() -> Unit = remember(onNavigate, book) {
            {
                navigateToRateTitle(onNavigate = this.onNavigate, book = this.book)
            }
        }
        // onClose is passed as is, without wrapping, so the content's up press calls it directly.
        NewAudioPlayerContent(
            viewModel = model,
            mediaMetadata = metadata,
            onOpenSheet = forwardAction,
            onRateTitle = navigateToRateTitle,
            upPress = onClose,
        )
    }

    @Composable
    operator fun invoke() {
        renderContent()
    }
}
