/*
 * Holds a game's name together with its integer level id.
 */
package com.calveto.android.viewmodel.junior

data class GameInfoEntity(
    val gameName: String, val gameLevelId: Int
)
