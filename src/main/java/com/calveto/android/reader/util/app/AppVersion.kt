/*
 * Holds the version name, read once from AppUtil at construction.
 */
package com.calveto.android.reader.util.app

import android.content.Context

class AppVersion(context: Context) {
    val versionName = AppUtil.loadVersionName(context)
}
