/*
 * Two player states with a Boolean value; only PLAYING maps to true.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

enum class ReaderPlayerStatus(val value: Boolean) {
    PLAYING(true), PAUSED(false)
}
