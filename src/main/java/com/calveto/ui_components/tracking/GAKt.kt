/*
 * Records a screen view when first composed, and again whenever key changes.
 */
package com.calveto.ui_components.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun GAScreenView(key: Any? = Unit, screenName: String) {
  LaunchedEffect(key) { GA.trackScreen(screenName) }
}
