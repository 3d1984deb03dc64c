package com.calveto.android.presentation.junior

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel

import kotlin.jvm.functions.Function4

internal class ProductGroupContent(
    private val model: DecodableReadersViewModel,
    private val listState: LazyListState,
    private val onBookClick: (String) -> Unit,
    private val onRetry: () -> Unit,
    private val gamesState: State<List<Game>>,
    private val progressState: State<List<ProgressItem>>,
    private val urlState: MutableState<String>,
    private val flagState: State<Boolean>,
    private val decodableListState: State<List<DecodableBook>>,
    private val levelState: State<DecodableLevel>,
    private val libraryState: State<Library>,
) : Function4<AnimatedContentScope, ProductGroup, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        group: ProductGroup,
        composer: Composer?,
        changed: Int,
    ) {
        // Only Games gets the games content. Every other group shares the readers content.
        when (group) {
            ProductGroup.Games -> {
                // States are read inside each branch, so only the shown branch's states trigger
                // recomposition.
                val games = gamesState.value
                val progress = progressState.value
                val url = urlState.value

                decodableGamesContent(
                    games = games,
                    progress = progress,
                    onRetry = { model.loadGames() },
                    onGameClick = { gameId -> model.onPlayGameClicked(gameId) },
                    url = url,
                )
            }

            else -> {
                val isFlag = flagState.value
                val list = decodableListState.value
                val level = levelState.value
                val theme = libraryState.value

                // Modifier is passed as is, so the readers content sets its own size and padding.
                decodableReadersContent(
                    modifier = Modifier,
                    isFlagInfoAvailable = isFlag,
                    decodableBooks = list,
                    decodableLevel = level,
                    listState = listState,
                    library = pickThemeColor(_library = theme, darkTheme = isSystemInDarkTheme()),
                    onBookClick = onBookClick,
                    onRetry = onRetry,
                    onLevelSelected = model::onLevelClick,
                )
            }
        }
    }
}
