/*
 * Holds fixed composable content showing four sample level tiles, each a LevelItemM built from a
 * LevelInfo with a finished flag and an empty selection callback. The first two tiles use the
 * active color and set isActive to true, and the last two use the inactive color. levelItems can
 * only run inside a FlowRow, and levelsRow supplies that FlowRow with spacing and padding.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calveto.android.domain.LevelInfo
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * The uses of FlowRow and FlowRowScope in this object need this opt-in to ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
object ComposableSingletonsJuniorComponents {
    /**
     * The FlowRowScope receiver means this lambda only runs as FlowRow content, which wraps the
     * tiles onto new lines when space runs out. Every onLevelSelected is empty, so tapping a tile
     * does nothing.
     */
    val levelItems: @Composable FlowRowScope.() -> Unit = {
        LevelItemM(
            levelInfo = LevelInfo("Level 1", JcColors.activeColor, 10, 5, 0, 0),
            isFinished = true,
            isActive = true,
            onLevelSelected = {}
        )
        LevelItemM(
            levelInfo = LevelInfo("Level 2", JcColors.activeColor, 10, 5, 10, 2),
            isFinished = false,
            isActive = true,
            onLevelSelected = {}
        )
        // isActive is left at its default for the last two levels
        LevelItemM(
            levelInfo = LevelInfo("Level 3", JcColors.inactiveColor, 10, 5, 10, 10),
            isFinished = false,
            onLevelSelected = {}
        )
        LevelItemM(
            levelInfo = LevelInfo("Level 4", JcColors.inactiveColor, 10, 5, 0, 0),
            isFinished = false,
            onLevelSelected = {}
        )
    }

    /**
     * Passes levelItems as the row content, with 16.dp padding around the row and 8.dp gaps
     * between neighbouring tiles.
     */
    private val levelsRow: @Composable () -> Unit = {
        FlowRow(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = levelItems
        )
    }
}
