/*
 * Holds the reader's display preferences as a serializable value; every field has a default, so
 * JSON missing any key still decodes. The textSettings property builds a fresh TextSettings on
 * each read, turning the integer measures into floats.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The isNightMode alias lets JSON decoding also accept that key for nightMode. contrast feeds both
 * contrast and textBrightness in textSettings, while the highlight, sync and source fields are not
 * passed on.
 */
@Serializable
data class DisplaySettings(
    val fontType: FontTypeEnum = FontTypeEnum.DEFAULT,
    val fontSize: Int = 0,
    val contrast: Int = 0,
    val letterSpacing: Int = 0,
    val wordSpacing: Int = 0,
    val lineSpacing: Float = 0f,
    val alignment: FontAlignment = FontAlignment.LEFT,
    val columns: ColumnView = ColumnView.Single,
    val theme: ThemeColor = ThemeColor.DEFAULT,
    val autoPlay: Boolean = false,
    @JsonNames("isNightMode")
    val nightMode: Boolean = false,
    val scrollDirection: ScrollDirection = ScrollDirection.HORIZONTAL,
    val modifiedOn: String? = null,
    val isDirty: Boolean = false,
    val offline: Boolean = false,
    val highlightColor: String? = null,
    val sourceName: String? = null,
    val userSettingId: Int = 0,
) {
    /** These settings as TextSettings; contrast also serves as the background colour. */
    val textSettings: TextSettings
        get() = TextSettings(
            fontType = fontType,
            fontSize = fontSize.toFloat(),
            contrast = contrast.toFloat(),
            letterSpacing = letterSpacing.toFloat(),
            wordSpacing = wordSpacing.toFloat(),
            lineSpacing = lineSpacing,
            columns = columns,
            alignment = alignment,
            textBrightness = contrast.toFloat(),
            theme = theme,
            nightMode = nightMode,
            scrollDirection = scrollDirection,
        )
}
