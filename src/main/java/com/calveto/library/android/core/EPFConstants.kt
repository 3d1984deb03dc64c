/*
 * Holds values computed once when the object is first loaded: a device description string, an
 * array of domain names, and an Android version check.
 */
package com.calveto.library.android.core

import android.os.Build
import com.calveto.library.android.EPFAppVersion

object EPFConstants {
    @JvmField
    val deviceDescription = Build.MODEL + " - " +
            "Android " + Build.VERSION.RELEASE + " - " +
            "App Version " + EPFAppVersion.getVersion() + " (BuildConfig.VERSION_CODE)"
    @JvmField
    val trustedDomains = arrayOf("wheelers.io", "eplatform.co")
    /**
     * True on API level 26 and above.
     */
    @JvmField
    val isOreoOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
