/*
 * Holds one shared composable lambda that emits no UI when invoked.
 */
package com.calveto.ui_components.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFullscreenDropDownKt {
  val fullscreenDropDownLambda: @Composable () -> Unit = {
    
  }
}
