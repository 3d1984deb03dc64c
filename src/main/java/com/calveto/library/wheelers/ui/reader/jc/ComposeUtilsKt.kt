/*
 * Provides one shared composable lambda that emits no UI when it is invoked.
 */
package com.calveto.library.wheelers.ui.reader.jc

import androidx.compose.runtime.Composable

object ComposeUtilsKt {

  val emptyContent: @Composable () -> Unit = {
  }
}
