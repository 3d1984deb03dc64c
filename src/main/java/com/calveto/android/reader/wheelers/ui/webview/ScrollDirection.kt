/*
 * Three scroll states, one of them for movement below a threshold.
 */
package com.calveto.android.reader.wheelers.ui.webview

enum class ScrollDirection {
    UP, DOWN, BELOW_THRESHOLD
}
