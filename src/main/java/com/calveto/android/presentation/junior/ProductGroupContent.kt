/*
 * Draws the body for one ProductGroup and has the shape of a four-argument content lambda that
 * receives an AnimatedContentScope, such as the content of AnimatedContent. The Games group shows
 * suggested and recently selected games with the name of the game now loading. Every other group
 * shows the decodable reading levels with the selected level and a theme colour. All data comes
 * from the State fields, whose values are read inside the composable lambda when it runs. User
 * actions go back to the view model: loading games, starting a game, or selecting a level.
 */
package com.calveto.android.presentation.junior

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.data.remote.entity.junior.DecodableReadersGame
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel
import com.calveto.android.viewmodel.junior.LastSelectedGame

import kotlin.jvm.functions.Function4

/**
 * Only the view model, list state and callbacks are kept as they are; the screen data arrives as
 * State holders and is read when the content is invoked.
 */
internal class ProductGroupContent(
    private val model: DecodableReadersViewModel,
    private val listState: LazyListState,
    private val onNavigate: (Navigation) -> Unit,
    private val onAuthorizationError: () -> Unit,
    private val gamesState: State<List<DecodableReadersGame>?>,
    private val lastSelectedGamesState: State<List<LastSelectedGame>>,
    private val loadingGameNameState: State<String?>,
    private val flagState: State<Boolean>,
    private val decodableListState: State<List<DecodableLevel>>,
    private val levelState: State<DecodableLevel?>,
    private val libraryState: State<Library?>,
) : Function4<AnimatedContentScope, ProductGroup, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        group: ProductGroup,
        composer: Composer,
        changed: Int,
    ) {
        // The State values are read in this lambda, not in the constructor, so each run sees the
        // current values.
        val content: @Composable () -> Unit = {
            when (group) {
                // Only Games is matched by name; any other group, present or added later, falls
                // through to the reading-levels view.
                ProductGroup.Games -> {
                    val games = gamesState.value
                    val lastSelectedGames = lastSelectedGamesState.value
                    val loadingGameName = loadingGameNameState.value

                    DecodableGamesContent(
                        suggestedGames = games,
                        lastSelectedGames = lastSelectedGames,
                        onLoadGames = { model.loadGames() },
                        onGameClick = { selectedGame -> model.onPlayGameClicked(selectedGame) },
                        loadingGameName = loadingGameName,
                    )
                }

                else -> {
                    // The flag decides whether assigned books are shown in the levels view.
                    val isFlag = flagState.value
                    val list = decodableListState.value
                    val level = levelState.value
                    val theme = libraryState.value

                    // The colour is picked from the library value and whether the system is in
                    // dark theme, so it changes with the system setting.
                    DecodableReadersContent(
                        modifier = Modifier,
                        shouldShowAssignedBooks = isFlag,
                        progressItems = list,
                        selectedProgress = level,
                        progressListState = listState,
                        color = theme.pickThemeColor(darkTheme = isSystemInDarkTheme()),
                        onNavigate = onNavigate,
                        onAuthorizationError = onAuthorizationError,
                        onLevelClick = model::selectLevel,
                    )
                }
            }
        }
        // The lambda is called directly with this composer and a changed mask of 0; the incoming
        // changed value is not passed on.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
