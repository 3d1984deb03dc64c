/*
 * Holds the optional UI language, preferences and web view flag; @Keep stops shrinking from
 * removing it.
 */
package com.calveto.library.wheelers.immersivereader.datamodels

import androidx.annotation.Keep

@Keep
data class Options(val uiLang: String? = null, val preferences: String? = null, val useWebView: Boolean = false)
