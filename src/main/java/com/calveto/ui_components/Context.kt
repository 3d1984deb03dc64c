package com.calveto.ui_components

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings

/**
 * Square and undefined orientations count as not landscape.
 */
val Configuration.isLandscape: Boolean
    get() = orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Walks the ContextWrapper chain (a Compose LocalContext is usually one) to the hosting activity.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        // Activity is itself a ContextWrapper, so it is tested before unwrapping.
        if (context is Activity) return context
        context = context.baseContext
    }
    // Reached when the chain ends without an activity, e.g. from an application or service
    // context.
    throw IllegalStateException("No activity hosts $this")
}

fun Context.notificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.isPackageInstalled(packageName: String): Boolean = try {
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Opens this app's page in the system settings, where the user can grant a permission that was
 * denied for good.
 */
fun Context.openApplicationSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.data = Uri.fromParts("package", packageName, null)
    // NEW_TASK lets this run from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Opens the system page of this app's notification settings.
 */
fun Context.openNotificationSettings() {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
