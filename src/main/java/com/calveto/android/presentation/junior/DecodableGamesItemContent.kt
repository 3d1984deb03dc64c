/*
 * Renders one row of a lazy list of games. It first checks the change flags to decide whether to
 * skip. Otherwise it looks up the game by index, finds that game's last selected level and set,
 * and draws a game item with a loading flag. The lookup of the last selection is remembered per
 * row and rebuilt only when the lastSelectedGames list reports as changed to the composer. Replace
 * groups must be opened and closed in nesting order around the remembered value.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.calveto.android.data.remote.entity.junior.DecodableReadersGame
import com.calveto.android.viewmodel.junior.LastSelectedGame
import com.calveto.android.viewmodel.junior.SelectedGame

class DecodableGamesItemContent(
    private val items: List<DecodableReadersGame>,
    private val lastSelectedGames: List<LastSelectedGame>,
    private val modifier: Modifier,
    private val loadingGameName: String?,
    private val onGameClick: Function1<SelectedGame, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags for the scope and index parameters
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when the masked flags equal 146 and the composer may skip. For
        // example, changed 0 with scope and index unchanged gives dirty 2 or 16 = 18, and 18 and
        // 0x93 is 18, so the row is still composed.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val game = items[index]
            composer.startReplaceGroup(-89281257)
            composer.startReplaceGroup(5004770)
            val gamesChanged = composer.changed(lastSelectedGames)
            var rememberedState = composer.rememberedValue()
            // Composer.Empty means no value is stored yet, so the first composition always builds
            // the state. If several entries share the game's name, firstOrNull keeps the first
            // one.
            if (gamesChanged || rememberedState == Composer.Companion.Empty) {
                rememberedState = derivedStateOf { lastSelectedGames.firstOrNull { it.gameName == game.gameName } }
                composer.updateRememberedValue(rememberedState)
            }
            @Suppress("UNCHECKED_CAST")
            val memoizedState = rememberedState as State<LastSelectedGame?>
            composer.endReplaceGroup()
            val modifier = this.modifier.height(IntrinsicSize.Min)
            val lastSelectedGame = memoizedState.value
            // Both stay null when no last selection matches this game's name.
            val gameLevelId = lastSelectedGame?.gameLevelId
            val productId = lastSelectedGame?.productId
            val isLoading = loadingGameName == game.gameName
            val gameItem: @Composable () -> Unit = {
                DecodableGameItem(
                    modifier = modifier,
                    game = game,
                    selectedLevel = gameLevelId,
                    selectedSet = productId,
                    isLoading = isLoading,
                    onClick = onGameClick
                )
            }
            @Suppress("UNCHECKED_CAST")
            (gameItem as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
