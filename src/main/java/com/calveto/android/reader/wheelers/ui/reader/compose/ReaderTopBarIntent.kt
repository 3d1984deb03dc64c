/*
 * Lists the actions a reader top bar can send: return loan, rate, search, back and immersive mode.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

sealed interface ReaderTopBarIntent {
    data object ReturnLoan : ReaderTopBarIntent

    data object RateTitle : ReaderTopBarIntent

    data object Search : ReaderTopBarIntent

    data object OnBack : ReaderTopBarIntent

    data object ImmersiveReader : ReaderTopBarIntent
}
