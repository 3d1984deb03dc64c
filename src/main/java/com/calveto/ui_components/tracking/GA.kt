/*
 * Sends analytics events and screen views to Firebase Analytics. Each call first writes a debug
 * line through Timber under the "dev.user" tag.
 */
package com.calveto.ui_components.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

object GA {

  fun trackEvent(event: String, params: Bundle?) {
    Timber.tag("dev.user").d("GA Tracking: $event")
    Firebase.analytics.logEvent(event, params)
  }

  fun trackScreen(screenName: String) {
    Timber.tag("dev.user").d("GA Log screen: $screenName")
    // A screen view is logged as Firebase's predefined screen-view event, with the name in its
    // screen-name parameter.
    Firebase.analytics.logEvent(
      FirebaseAnalytics.Event.SCREEN_VIEW,
      bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName)
    )
  }
}
