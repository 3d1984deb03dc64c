package com.calveto.android.viewmodel.junior

/*  Data Models and helpers */
// Function to return LastSelectedGame from SelectedGame
fun SelectedGame.toLastSelectedGame(): LastSelectedGame {
    return this.let {
        // Copies the four fields in the constructor's order, which must match LastSelectedGame's
        // parameter order.
        LastSelectedGame(it.gameName, it.gameLevelId, it.productId, it.bookName)
    }
}
