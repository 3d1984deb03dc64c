/*
 * Models game loading as error, loaded with a URL, or loading a selected game.
 */
package com.calveto.android.viewmodel.junior

sealed class GameLoadingState {
    data object Error : GameLoadingState()
    data class Loaded(val gameName: String, val gameUrl: String) : GameLoadingState()
    data class Loading(val selectedGame: SelectedGame) : GameLoadingState()
}
