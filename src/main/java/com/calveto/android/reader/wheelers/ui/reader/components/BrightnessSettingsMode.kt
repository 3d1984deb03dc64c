/*
 * Maps each reader layout to a fixed set of five flags, one per settings section, so callers can
 * read a mode's flags instead of branching on the mode itself.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

enum class BrightnessSettingsMode(
    val isZoomSettingsVisible: Boolean,
    val isScrollDirectionVisible: Boolean,
    val isTextBrightnessVisible: Boolean,
    val isThemeSettingsVisible: Boolean,
    val isNightReadingSettingsVisible: Boolean
) {
    /**
     * PDF is the only mode that shows the scroll direction control.
     */
    PDF_MODE(
        isZoomSettingsVisible = true,
        isScrollDirectionVisible = true,
        isTextBrightnessVisible = false,
        isThemeSettingsVisible = false,
        isNightReadingSettingsVisible = false
    ),
    PRE_PAGINATED_EPUB_MODE(
        isZoomSettingsVisible = true,
        isScrollDirectionVisible = false,
        isTextBrightnessVisible = false,
        isThemeSettingsVisible = false,
        isNightReadingSettingsVisible = false
    ),
    /**
     * Free-flow is the only mode that hides zoom and shows the text brightness, theme and night
     * reading sections.
     */
    FREE_FLOW_MODE(
        isZoomSettingsVisible = false,
        isScrollDirectionVisible = false,
        isTextBrightnessVisible = true,
        isThemeSettingsVisible = true,
        isNightReadingSettingsVisible = true
    )
}
