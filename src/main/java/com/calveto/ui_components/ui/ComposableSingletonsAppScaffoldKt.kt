/*
 * Holds reusable composable slot lambdas in one object; only the snackbar slot draws anything, the
 * rest emit no UI.
 */
package com.calveto.ui_components.ui

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppScaffoldKt {
  val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
    SnackbarHost(snackbarHostState)
  }

  /**
   * Empty bodies: calling these adds nothing to the composition.
   */
  val topBarLambda: @Composable () -> Unit = {
    
  }

  val bottomBarLambda: @Composable () -> Unit = {
    
  }

  val floatingActionButtonLambda: @Composable () -> Unit = {
    
  }
}
