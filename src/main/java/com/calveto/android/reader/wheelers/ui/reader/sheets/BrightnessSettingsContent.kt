/*
 * Builds the settings list as stacked sections split by Dividers. The brightness slider and the
 * orientation lock are always shown. Text brightness, theme and night mode sections appear between
 * them only when their mode flags are set. Scroll direction and zoom follow orientation when their
 * flags allow. The same MutableState of TextSettings and the same event callback go to every
 * text-related section, so they all work on one shared settings value.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.calveto.android.reader.wheelers.data.model.webinterface.TextSettings
import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.settingSection

@Composable
internal fun BrightnessSettingsContent(
    mode: BrightnessSettingsMode,
    onBrightnessSet: (Int) -> Unit,
    brightness: MutableFloatState,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit,
    currentSettings: MutableState<TextSettings>,
    isOrientationLocked: Boolean,
    onOrientationLocked: (Boolean) -> Unit,
    currentZoom: Float,
) {
    settingSection(
        content = {
            BrightnessSliderContent(
                onBrightnessSet = onBrightnessSet,
                brightness = brightness
            )
        }
    )
    // Brightness is always followed by another section, because orientation is always shown, so
    // this divider is never left trailing.
    Divider()
    // Each optional middle section brings its own trailing divider, so a hidden section leaves no
    // doubled divider.
    if (mode.isTextBrightnessVisible) {
        settingSection(
            content = {
                TextBrightnessContent(
                    onTextSettingsEvent = onTextSettingsEvent,
                    currentSettings = currentSettings,
                )
            },
        )
        Divider()
    }
    if (mode.isThemeSettingsVisible) {
        settingSection(
            content = {
                ThemeContent(
                    onTextSettingsEvent = onTextSettingsEvent,
                    currentSettings = currentSettings,
                )
            }
        )
        Divider()
    }
    if (mode.isNightReadingSettingsVisible) {
        settingSection(
            content = {
                NightModeContent(
                    onTextSettingsEvent = onTextSettingsEvent,
                    currentSettings = currentSettings
                )
            }
        )
        Divider()
    }

    // Orientation has no trailing divider of its own. Whether one follows depends only on the
    // scroll direction and zoom flags below.
    settingSection(
        content = {
            OrientationContent(
                isOrientationLocked = isOrientationLocked,
                onOrientationLocked = onOrientationLocked
            )
        }
    )

    // One divider separates orientation from whatever comes next. For example, with scroll hidden
    // and zoom visible, this single divider sits between orientation and zoom.
    if (mode.isScrollDirectionVisible || mode.isZoomSettingsVisible) Divider()
    if (mode.isScrollDirectionVisible) {
        settingSection(
            content = {
                ScrollDirectionContent(
                    onTextSettingsEvent = onTextSettingsEvent,
                    currentSettings = currentSettings,
                )
            },
        )
        // Needed only when both trailing sections show. With both flags true, dividers are drawn
        // here and at the orientation step.
        if (mode.isZoomSettingsVisible) Divider()
    }
    // Zoom is always last when shown, so it gets no divider after it.
    if (mode.isZoomSettingsVisible) {
        settingSection(
            content = {
                ZoomContent(
                    currentZoom = currentZoom,
                    onTextSettingsEvent = onTextSettingsEvent,
                )
            }
        )
    }
}
