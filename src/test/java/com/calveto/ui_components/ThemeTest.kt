/*
 * Compose tests under Robolectric of two theme sets, the ui_components kit and the legacy android
 * theme. The first test switches a shared dark flag and checks that each theme hands out the
 * matching palette object and passes that palette's material colours to MaterialTheme. The second
 * checks that both sets' font size steps rise with line heights at least as large as the sizes,
 * and how a kit text style is built from one step.
 */
package com.calveto.ui_components

import android.app.Application
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import com.calveto.android.theme.AppTheme
import com.calveto.android.theme.LocalAppTheme
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.AppColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.ui_components.ui.theme.values.darkAppColors
import com.calveto.ui_components.ui.theme.values.jcTextStyle
import com.calveto.ui_components.ui.theme.values.lightAppColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.calveto.android.theme.values.AppColors as LegacyAppColors
import com.calveto.android.theme.values.JcFontSize as LegacyFontSize
import com.calveto.android.theme.values.darkAppColors as legacyDark
import com.calveto.android.theme.values.lightAppColors as legacyLight

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun bothThemesHandTheModesPaletteToTheKitAndToMaterial() {
        // Snapshot state, so setting it later recomposes both themes within the one setContent.
        var dark by mutableStateOf(true)
        // Filled in by the composition and read only after waitForIdle.
        lateinit var kit: AppColors
        lateinit var kitMaterial: Colors
        lateinit var legacy: LegacyAppColors
        lateinit var legacyMaterial: Colors
        compose.setContent {
            appTheme(darkTheme = dark) {
                kit = colorsLocal.current
                kitMaterial = MaterialTheme.colors
            }
            AppTheme(useDarkTheme = dark) {
                legacy = LocalAppTheme.current
                legacyMaterial = MaterialTheme.colors
            }
        }
        compose.waitForIdle()
        // assertSame requires the very palette object, not an equal copy.
        assertSame(darkAppColors, kit)
        // MaterialTheme keeps its own copy of the colours it is given.
        assertEquals(darkAppColors.materialColors.toString(), kitMaterial.toString())
        assertSame(legacyDark, legacy)
        assertEquals(legacyDark.materialColors.toString(), legacyMaterial.toString())

        // Flipping the flag triggers recomposition, and waitForIdle lets the captured values
        // update before the light checks.
        dark = false
        compose.waitForIdle()
        assertSame(lightAppColors, kit)
        assertEquals(lightAppColors.materialColors.toString(), kitMaterial.toString())
        assertSame(legacyLight, legacy)
        assertEquals(legacyLight.materialColors.toString(), legacyMaterial.toString())
    }

    @Test
    fun sizeStepsGrowAndKeepTheirLineHeights() {
        // Each list holds size and line height pairs in the enum's declaration order.
        for (steps in listOf(
            JcFontSize.entries.map { it.size.value to it.lineHeight.value },
            LegacyFontSize.entries.map { it.size.value to it.lineHeight.value },
        )) {
            // Each step must be strictly larger than the one declared before it, so declaration
            // order sets the scale.
            steps.zipWithNext().forEach { (smaller, larger) -> assertTrue(smaller.first < larger.first) }
            // A line height may equal its size but never be smaller.
            steps.forEach { (size, lineHeight) -> assertTrue(lineHeight >= size) }
        }
        val style = createTextStyle(JcFontSize.XS, FontWeight.Medium)
        assertEquals(JcFontSize.XS.size, style.fontSize)
        assertEquals(JcFontSize.XS.lineHeight, style.lineHeight)
        // Trim.Both removes the extra line height above the first line and below the last.
        assertEquals(LineHeightStyle.Trim.Both, style.lineHeightStyle?.trim)
        // A family passed on from LocalTextStyle may be null; the kit's default family is kept then.
        assertEquals(style.copy(fontFamily = FontFamily.Default), jcTextStyle(JcFontSize.XS, FontWeight.Medium, fontFamily = null))
    }
}
