/*
 * Renders one row of a lazy list of levels. After the change-flag check, it takes the level at the
 * index, converts it to display info, works out whether it is the selected one and draws a level
 * item that animates its placement. The click handler is remembered, so the same lambda instance
 * is reused until onLevelClick or the level changes. This lets the item skip recomposition when
 * nothing else changed.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.domain.toLevelInfo

class DecodableReadersItemContent(
    private val items: List<DecodableLevel>,
    private val selectedProgress: DecodableLevel?,
    private val shouldShowAssignedBooks: Boolean,
    private val onLevelClick: Function1<DecodableLevel, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags for the scope and index parameters
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The skip rule matches the games row: the row is skipped only when the flags masked with
        // 0x93 equal 146 while the composer is skipping.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val level = items[index]
            composer.startReplaceGroup(-1181470660)
            // animateItem is a LazyItemScope member, so it needs the row's scope.
            val modifier = with(scope) { Modifier.animateItem() }
            val levelInfo = level.toLevelInfo()
            val isSelected = level.isSelected(selectedProgress)
            composer.startReplaceGroup(-1633490746)
            val changedInstance = composer.changed(onLevelClick) or composer.changed(level)
            var rememberedValue = composer.rememberedValue()
            if (changedInstance || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = {
                    onLevelClick(level)
                }
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = rememberedValue as Function0<Unit>
            composer.endReplaceGroup()
            // isHighlighted takes the same shouldShowAssignedBooks value for every row.
            val levelItem: @Composable () -> Unit = {
                LevelItem(
                    modifier = modifier,
                    level = levelInfo,
                    isSelected = isSelected,
                    isHighlighted = shouldShowAssignedBooks,
                    onClick = onClick
                )
            }
            @Suppress("UNCHECKED_CAST")
            (levelItem as (Composer, Int) -> Unit)(composer, 0)
            // Closes the outer group opened at the start of the row; it must come after the item
            // is drawn.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
