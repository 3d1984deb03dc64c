/*
 * Keeps one reusable composable lambda that shows ReturnLoanBottomSheet with no title and
 * callbacks that do nothing.
 */
package com.calveto.library.wheelers.ui.reader.jc

import androidx.compose.runtime.Composable

object ComposableSingletonsReturnLoanBottomSheetKt {

  val returnLoanSheetContent: @Composable () -> Unit = {
    ReturnLoanBottomSheet(bookTitle = null, onBackClicked = {}, onReturnClicked = {})
  }
}
