/*
 * Sends the app to one of its screens by turning a Navigation destination into a deep-link route
 * with DeepLinkManager and firing it at MainActivity. Each public method picks a destination, and
 * launch builds and sends the intent.
 */
package com.calveto.android.reader.wheelers.util

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.MainActivity

import timber.log.Timber

class AppRedirectHandler(val context: Context) {

  private fun launch(route: String) {
    try {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(route), context, MainActivity::class.java)
      // The route string becomes the intent's data URI, and the task stack adds MainActivity's
      // parent activities so Back works from the opened screen.
      TaskStackBuilder.create(context.applicationContext)
          .run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
          }.send()
    } catch (e: Exception) {
      // Any failure while building or sending, such as a cancelled PendingIntent, is only logged,
      // so callers get no sign that navigation did not happen.
      Timber.e(e)
    }
  }

  fun toDashboardScreen() {
    launch(DeepLinkManager.buildRoute(Navigation.DashboardGraph()))
  }

  fun toLibraryScreen() {
    launch(DeepLinkManager.buildRoute(Navigation.Library()))
  }

  fun toLoanScreen() {
    launch(DeepLinkManager.buildRoute(Navigation.Loans()))
  }

  fun toBrowseScreen() {
    launch(DeepLinkManager.buildRoute(Navigation.Browse))
  }

  fun toBookDetail(url: String) {
    launch(DeepLinkManager.buildRoute(Navigation.BookDetails(url)))
  }
}
