/*
 * Holds three font families, each built from one bundled font resource when the object is first
 * used; instance and the get functions return this same object and these same values.
 */
package com.calveto.ui_components.others

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.calveto.ui_components.R

object Fonts {

    val instance: Fonts
        get() = this

    /**
     * The JvmName moves the property getter off its default JVM name getFirstFontFamily, which
     * would otherwise clash with the explicit function of that name below.
     */
    @get:JvmName("firstFontFamily")
    val firstFontFamily = FontFamily(
        Font(R.font.first_font)
         )
    @get:JvmName("secondFontFamily")
    val secondFontFamily = FontFamily(
        Font(R.font.second_font)
        )
    @get:JvmName("thirdFontFamily")
    val thirdFontFamily = FontFamily(
        Font(R.font.third_font)
        )

    fun getFirstFontFamily() = firstFontFamily
    fun getSecondFontFamily()= secondFontFamily
    fun getThirdFontFamily() = thirdFontFamily

}
