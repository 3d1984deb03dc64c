/*
 * Sends in-app navigation requests as VIEW intents aimed at this app's own package, carrying the
 * target route in a deep_link extra. Each public method builds a route string and hands it to
 * launchRoute. launchRoute wraps the intent in a TaskStackBuilder PendingIntent, so the target's
 * parent stack is included, and then sends it.
 */
package com.calveto.library.wheelers.util

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri

import timber.log.Timber

class AppRedirectHandler(private val context: Context) {
    /**
     * Every call uses request code 0 with FLAG_UPDATE_CURRENT, so the latest route replaces the
     * extras of a matching pending intent. A cancelled intent is only logged.
     */
    private fun launchRoute(route: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("eplatform://main")
            putExtra("deep_link", route)
            setPackage(context.packageName)
        }

        val pendingIntent = TaskStackBuilder.create(context.applicationContext).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        try {
            pendingIntent.send()

        } catch (e: PendingIntent.CanceledException) {
            Timber.e(e)
        }
    }

    fun openUrl(url: String) {
        // The URL is passed on unchanged as the route.
        launchRoute(url)
    }

    fun openBrowserScreen() {
        val route = Uri.Builder()
            .scheme("app")
            .authority("browser")
            .build()
            .toString()
        launchRoute(route)
    }

    fun openHomeScreen() {
        val route = Uri.Builder()
            .scheme("app")
            .authority("home")
            .build()
            .toString()
        launchRoute(route)
    }

    fun openLibraryScreen() {
        val route = Uri.Builder()
            .scheme("app")
            .authority("library")
            .build()
            .toString()
        launchRoute(route)
    }

    fun openLoanScreen() {
        val route = Uri.Builder()
            .scheme("app")
            .path("loan")
            .appendQueryParameter("page", "loans")
            .build()
            .toString()
        launchRoute(route)
    }
}
