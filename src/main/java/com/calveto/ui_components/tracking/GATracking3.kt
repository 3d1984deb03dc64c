package com.calveto.ui_components.tracking

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun GATracking(key: Any?, event: String, params: Bundle?) {
  // A new key value logs the event again; an unchanged key does not.
  LaunchedEffect(key) { GA.trackEvent(event, params) }
}
