/*
 * Game choice by level id and name, with nullable product id and book.
 */
package com.calveto.android.viewmodel.junior

data class SelectedGame(
    val gameLevelId: Int,
    val gameName: String,
    val productId: Int?,
    val bookName: String,
)
