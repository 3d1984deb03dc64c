/*
 * Holds the app version string, which EPFConstants embeds in its device description.
 */
package com.calveto.android.reader

object EPFAppVersion {
    val version: String = "1.10"
}
