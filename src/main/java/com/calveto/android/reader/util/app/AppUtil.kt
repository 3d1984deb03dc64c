/*
 * Reads the app's version name from the package manager, picking the call that matches the running
 * API level.
 */
package com.calveto.android.reader.util.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

@Deprecated("")
object AppUtil {

    fun loadVersionName(context: Context): String {

        return try {
            (if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            })
                .versionName ?: "Unknown Version"

        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package returns "0.0", while a null versionName returns "Unknown Version".
            e.printStackTrace()
            "0.0"
        }

    }
}
