/*
 * Callback contract for reporting whether a cursor became visible or hidden.
 */
package com.calveto.android.reader.wheelers.ui.webview

interface CursorVisibilityListener {
    fun onCursorVisibilityChanged(isVisible: Boolean)
}
