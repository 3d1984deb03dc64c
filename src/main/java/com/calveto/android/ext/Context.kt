package com.calveto.android.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.format.Formatter
import android.widget.Toast
import androidx.core.net.toUri

import com.calveto.android.presentation.MainActivity

/**
 * A malformed url still builds a Uri; failures appear only when an activity is started.
 */
fun Context.openPdf(url: String){
    // Creating the Intent
    val intent = Intent(Intent.ACTION_VIEW).apply {
        // setDataAndType is used because setting data and type separately would clear one another.
        setDataAndType(Uri.parse(url), "application/pdf")
        // Replaces all flags rather than adding to them. Without FLAG_ACTIVITY_NEW_TASK, a
        // non-Activity context cannot start this.
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
    }

    // Check if there's an app to handle the intent, and show a chooser if needed
    if (intent.resolveActivity(packageManager) != null) {
        // The chooser title is hard-coded and not localized.
        startActivity(Intent.createChooser(intent, "Open with"))
    } else {
        // No application can handle this intent, fallback to opening in a browser
        runCatching {
            // Used when no app claims the PDF MIME type; it falls back to any handler for the bare
            // Uri.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }.onFailure {
            // Shown only when the fallback start throws, for example ActivityNotFoundException.
            showToastMessage(message = "No application found to open the PDF", duration = Toast.LENGTH_LONG)
        }
    }
}

/**
 * NEW_TASK lets this start from any Context; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings
 * screen out of the back stack and recents.
 */
fun Context.openAppSettings() {
    val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    i.data = Uri.fromParts("package", packageName, null)
    i.addCategory(Intent.CATEGORY_DEFAULT)
    i.addFlags(FLAG_ACTIVITY_NEW_TASK)
    i.addFlags(FLAG_ACTIVITY_NO_HISTORY)
    i.addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    startActivity(i)
}

/**
 * The lint warning concerns getting WifiManager from a non-application context.
 */
@get:SuppressLint("WifiManagerPotentialLeak")
val Context.getWifiIpAddress: String
    get() {
        val wm = getSystemService(Context.WIFI_SERVICE) as WifiManager
        return Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    }

/**
 * Creates an Intent that will open a deep link in this app.
 */
fun Context.deepLinkIntent(deepLink: Uri) = Intent(Intent.ACTION_VIEW, deepLink,
    this, MainActivity::class.java
).apply {
    // CLEAR_TASK together with NEW_TASK replaces the existing task, so the back stack does not
    // survive the deep link.
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // Restricts resolution to this app so another app cannot intercept the deep link.
    setPackage(packageName)
}

/**
 * Extension function to Opens the app's page on the Google Play Store.
 *
 * This function constructs an intent to open the Play Store with the specific
 * app's package name. It first tries to open the Play Store app directly. If
 * that fails (e.g., the Play Store app is not installed), it falls back
 * to opening the app's page in a web browser.
 */
fun Context.openInPlayStore() {
    // A fixed id, not this Context's packageName, so it opens this listing from any build variant.
    val appPackageName = "com.calveto.android.googleplay"
    val playStoreUri = "market://details?id=$appPackageName".toUri()
    val webUri = "http://play.google.com/store/apps/details?id=$appPackageName".toUri()

    // Catches any Exception, mainly ActivityNotFoundException when no market: handler exists; the
    // browser fallback itself is not guarded.
    try {
        // Try to launch the Play Store app first
        startActivity(Intent(Intent.ACTION_VIEW, playStoreUri))
    } catch (e: Exception) {
        // If the Play Store app is not available, open in a web browser
        startActivity(Intent(Intent.ACTION_VIEW, webUri))
    }
}


/**
 * Utility function to show a Toast message from a string resource.
 *
 * This is useful for providing short feedback messages to the user from your
 * Android components. The duration of the Toast can be specified using
 * `Toast.LENGTH_SHORT` or `Toast.LENGTH_LONG`. If the duration is not
 * explicitly provided, `Toast.LENGTH_SHORT` is used by default.
 *
 * Example:
 * ```
 * // To show a short Toast
 * context.showToastResource(R.string.hello_world)
 *
 * // To show a long Toast
 * context.showToastResource(R.string.long_message, Toast.LENGTH_LONG)
 * ```
 *
 * @param resId The ID of the string resource to be displayed in the Toast.
 * @param duration The duration for which the Toast should be displayed.
 * Accepted values are `Toast.LENGTH_SHORT` and `Toast.LENGTH_LONG`.
 * This parameter is optional and defaults to `Toast.LENGTH_SHORT`.
 */
fun Context.showToastResource(resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, resId, duration).show()

/**
 * Utility function to show a Toast message from a string.
 *
 * This is useful for providing short feedback messages to the user from your
 * Android components. The duration of the Toast can be specified using
 * `Toast.LENGTH_SHORT` or `Toast.LENGTH_LONG`. If the duration is not
 * explicitly provided, `Toast.LENGTH_SHORT` is used by default.
 *
 * Example:
 * ```
 * // To show a short Toast
 * context.showToastMessage("Hello world")
 *
 * // To show a long Toast
 * context.showToastMessage("A longer message", Toast.LENGTH_LONG)
 * ```
 *
 * @param message The message to be displayed in the Toast.
 * @param duration The duration for which the Toast should be displayed.
 * Accepted values are `Toast.LENGTH_SHORT` and `Toast.LENGTH_LONG`.
 * This parameter is optional and defaults to `Toast.LENGTH_SHORT`.
 */
fun Context.showToastMessage(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).show()

/**
 * The language code of the first locale of this context's configuration, e.g. "en".
 */
fun Context.getCurrentLanguage(): String = resources.configuration.locales[0].language
