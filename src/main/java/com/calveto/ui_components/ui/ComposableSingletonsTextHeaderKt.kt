/*
 * Holds nine shared composable lambdas with empty bodies; none draws anything when invoked.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextHeaderKt {
  val textHeaderLambda35: @Composable () -> Unit = {
    
  }

  /**
   * The RowScope receiver lets these fill slots laid out in a row; the body still adds nothing.
   */
  val textHeaderLambda75: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderLambda76: @Composable () -> Unit = {
    
  }

  val textHeaderLambda77: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderLambda118: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderLambda152: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderLambda177: @Composable () -> Unit = {
    
  }

  val textHeaderLambda186: @Composable () -> Unit = {
    
  }

  val textHeaderLambda187: @Composable RowScope.() -> Unit = {
    
  }
}
