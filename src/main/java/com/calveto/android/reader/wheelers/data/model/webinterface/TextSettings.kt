/*
 * Immutable bundle of reader text and layout settings; only the font type must be given, and every
 * float field defaults to 0f.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

/**
 * Use copy() to change one setting and keep the rest.
 */
data class TextSettings(
    val fontType: FontTypeEnum,
    val fontSize: Float = 0f,
    val contrast: Float = 0f,
    val letterSpacing: Float = 0f,
    val wordSpacing: Float = 0f,
    val lineSpacing: Float = 0f,
    val columns: ColumnView = ColumnView.Single,
    val alignment: FontAlignment = FontAlignment.LEFT,
    val textBrightness: Float = 0f,
    val theme: ThemeColor = ThemeColor.DEFAULT,
    val nightMode: Boolean = false,
    val scrollDirection: ScrollDirection = ScrollDirection.HORIZONTAL
)
