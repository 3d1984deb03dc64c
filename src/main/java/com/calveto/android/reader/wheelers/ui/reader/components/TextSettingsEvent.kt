/*
 * Defines a closed set of reader settings events: two zoom steps with no value, and one data class
 * for each other setting that carries its new value, so a `when` over the type can cover every
 * case.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import com.calveto.android.reader.wheelers.data.model.webinterface.ColumnView
import com.calveto.android.reader.wheelers.data.model.webinterface.FontAlignment
import com.calveto.android.reader.wheelers.data.model.webinterface.FontTypeEnum
import com.calveto.android.reader.wheelers.data.model.webinterface.ScrollDirection
import com.calveto.android.reader.wheelers.data.model.webinterface.ThemeColor

/**
 * Events that change the reader's text and display settings.
 */
sealed class TextSettingsEvent {
    /**
     * Zoom steps carry no value, so each is a single data object whose equality is identity and
     * whose toString prints its name.
     */
    data object ZoomIn : TextSettingsEvent()
    data object ZoomOut : TextSettingsEvent()
    /**
     * Each setter below is a data class, so two events carrying equal values compare equal.
     */
    data class SetNightMode(val nightModeEnabled: Boolean) : TextSettingsEvent()
    data class SetTheme(val value: ThemeColor) : TextSettingsEvent()
    data class SetColumn(val newColumn: ColumnView) : TextSettingsEvent()
    data class SetScrollDirection(val scrollDirection: ScrollDirection) : TextSettingsEvent()
    data class SetFont(val value: FontTypeEnum) : TextSettingsEvent()
    data class SetFontSize(val value: Int) : TextSettingsEvent()
    data class SetAlignment(val value: FontAlignment) : TextSettingsEvent()
    data class SetLineSpacing(val value: Float) : TextSettingsEvent()
    data class SetLetterSpacing(val value: Int) : TextSettingsEvent()
    data class SetWordSpacing(val value: Int) : TextSettingsEvent()
    data class SetTextBrightness(val value: Int) : TextSettingsEvent()
}
