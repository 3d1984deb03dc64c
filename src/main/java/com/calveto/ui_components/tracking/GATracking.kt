/*
 * Composables that log an analytics event from a LaunchedEffect. The first logs once per entry
 * into composition; the second logs again whenever key changes.
 */
package com.calveto.ui_components.tracking

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun GATracking(event: String, params: Bundle?) {
  LaunchedEffect(Unit) { GA.trackEvent(event, params) }
}

@Composable
fun GATracking(key: Any?, event: String, params: Bundle?) {
  // Only key restarts the effect, so changing event or params alone logs nothing new.
  LaunchedEffect(key) { GA.trackEvent(event, params) }
}
