/*
 * Holds app-wide constants: a device description for this build and a fixed array of domain names.
 */
package com.calveto.android.reader

import android.os.Build

object EPFConstants {

    val deviceInfo = "${Build.MODEL} - Android ${Build.VERSION.RELEASE} - App Version ${EPFAppVersion.version} (BuildConfig.VERSION_CODE)"
    @JvmField
    val trustedDomains = arrayOf("library-host.example", "reader-host.example")

}
