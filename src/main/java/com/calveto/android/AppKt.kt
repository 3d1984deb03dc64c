@file:JvmName("AppKt")

package com.calveto.android

import android.util.Log

/** The 1-character representation of this level in logcat. */
fun Int.toPriorityLabel(): String = when (this) {
    Log.VERBOSE -> "V"
    Log.DEBUG -> "D"
    Log.INFO -> "I"
    Log.WARN -> "W"
    Log.ERROR -> "E"
    else -> "U"
}
