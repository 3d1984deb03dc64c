/*
 * Holds one reusable composable lambda that draws a back arrow, using the auto-mirrored variant so
 * it flips direction in right-to-left layouts.
 */
package com.calveto.android.presentation.feedback

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable

public object ComposableSingletonsScreenInfo {
  public val backIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "")
  }
}
