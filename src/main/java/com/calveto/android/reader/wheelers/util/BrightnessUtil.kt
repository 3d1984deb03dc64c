/*
 * Reads the system screen brightness, logs any failure under the ScreenBrightness tag and returns
 * 30 instead.
 */
package com.calveto.android.reader.wheelers.util

import android.content.Context
import android.provider.Settings

import timber.log.Timber

@Suppress("ConvertToStringTemplate")
fun getSystemBrightnessValue(context: Context): Int {
  return kotlin.runCatching {
    Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
  }.onFailure {
    Timber.tag("ScreenBrightness").e(it)
  }.getOrElse { 30 }
}
