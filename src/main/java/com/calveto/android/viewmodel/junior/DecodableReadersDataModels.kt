package com.calveto.android.viewmodel.junior

/*  Data Models and helpers */
// Internal temporal state data class to keep game being played
data class SelectedGame(
    val gameName: String,
    val gameLevelId: Int,
    val productId: Int,
    val bookName: String
)

// Function to return LastSelectedGame from SelectedGame
fun SelectedGame.toLastSelectedGame(): LastSelectedGame {
    return this.let {
        // Copies the four fields in the constructor's order, which must match LastSelectedGame's
        // parameter order.
        LastSelectedGame(it.gameName, it.gameLevelId, it.productId, it.bookName)
    }
}
