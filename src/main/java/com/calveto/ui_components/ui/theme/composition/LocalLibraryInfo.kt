/*
 * Exposes library info to the composition tree through a static composition local.
 */
package com.calveto.ui_components.ui.theme.composition

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to LibraryInfo.default when no provider supplies a value.
 */
val LocalLibraryInfo = staticCompositionLocalOf { defaultLibraryInfo() }

private fun defaultLibraryInfo(): LibraryInfo = LibraryInfo.default
