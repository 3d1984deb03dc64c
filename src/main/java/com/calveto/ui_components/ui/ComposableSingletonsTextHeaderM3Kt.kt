/*
 * Holds seven shared composable lambdas, all with empty bodies, so invoking any of them adds no
 * UI.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextHeaderM3Kt {
  val textHeaderM3Lambda34: @Composable () -> Unit = {
    
  }

  /**
   * Typed with a RowScope receiver so it fits row-content slots; the other four take no receiver.
   */
  val textHeaderM3Lambda70: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderM3Lambda80: @Composable () -> Unit = {
    
  }

  val textHeaderM3Lambda101: @Composable RowScope.() -> Unit = {
    
  }

  val textHeaderM3Lambda111: @Composable () -> Unit = {
    
  }

  val textHeaderM3Lambda129: @Composable () -> Unit = {
    
  }

  val textHeaderM3Lambda130: @Composable RowScope.() -> Unit = {
    
  }
}
