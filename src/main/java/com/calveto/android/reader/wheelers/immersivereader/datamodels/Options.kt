/*
 * Holds Immersive Reader options: UI language, a preferences string and a WebView flag.
 */
package com.calveto.android.reader.wheelers.immersivereader.datamodels

import androidx.annotation.Keep

@Keep
data class Options(
    val uiLang: String? = null,
    val preferences: String? = null,
    val useWebView: Boolean = false,
)
