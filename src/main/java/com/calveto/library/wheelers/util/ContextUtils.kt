/*
 * Holds Context helpers for three jobs. One reads system screen brightness as a percentage. One
 * opens book details through a deep-link PendingIntent. The others register broadcast receivers
 * with the exported flag that Android 13 and later accept.
 */
package com.calveto.library.wheelers.util

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings

import timber.log.Timber

fun getScreenBrightnessPercent(context: Context): Int {
    return try {
        val rawBrightness = Settings.System.getInt(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        )
        // The raw value is on a 0–255 scale and uses integer division, so 128 * 100 / 255 = 50.
        // The result is passed to NumberUtils.clamp with bounds 0 and 100. Any exception, such as
        // a missing setting, returns 50.
        val brightnessPercent = rawBrightness * 100 / 255
        NumberUtils.clamp(brightnessPercent, 0, 100)
    } catch (e: Exception) {
        Timber.e(e)
        50  // Default fallback
    }
}

fun openBookDetails(context: Context, url: String, bookTitle: String, productId: String) {
    val finalUrl = Uri.parse(url).buildUpon()
        .appendQueryParameter("title", bookTitle)
        .appendQueryParameter("productId", productId)
        .build()
        .toString()

    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("book://details")
        putExtra("deep_link", finalUrl)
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

fun Context.registerExportedReceiver(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter
) {
    // On API 33 and above the exported flag is passed explicitly; older versions use the
    // two-argument overload, which has no such flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver,
            intentFilter,
            Context.RECEIVER_EXPORTED
        )
    } else {
        registerReceiver(receiver, intentFilter)
    }
}

fun Context.registerNotExportedReceiver(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        registerReceiver(receiver, intentFilter)
    }
}
