/*
 * Builds the reader's display-settings sheet and its row controls for night mode, orientation
 * lock, scroll direction, theme colour and zoom. BrightnessSettingsSheet keeps the incoming text
 * settings and brightness in remembered Compose state and hands those state holders, with the
 * callbacks, to BrightnessSettingsColumn inside a SheetSurface. Every row composable except
 * ThemeOptions is driven by its parameters: it shows the value it is given and reports a choice
 * through a callback, so the caller must pass the new value back before the control moves.
 * ThemeOptions keeps its own selected tab and grid visibility, and both reset when the current
 * theme changes.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calveto.android.ext.borderOnSelected
import com.calveto.android.ext.fromHex
import com.calveto.android.ext.indexOfOrNull
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.DisplaySettings
import com.calveto.android.reader.wheelers.data.model.webinterface.NightMode
import com.calveto.android.reader.wheelers.data.model.webinterface.ScrollDirection
import com.calveto.android.reader.wheelers.data.model.webinterface.ThemeColor
import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.DynamicTabSelector
import com.calveto.ui_components.ui.noOpSelect
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.height
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

import kotlin.math.roundToInt

@Composable
fun BrightnessSettingsSheet(
    modifier: Modifier = Modifier,
    mode: BrightnessSettingsMode,
    brightness: Int,
    orientationLocked: Boolean,
    zoom: Float,
    settings: DisplaySettings,
    onBrightnessSet: (Int) -> Unit,
    onOrientationLocked: (Boolean) -> Unit,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    // Keyed on settings, so a DisplaySettings that is not equal to the previous one recreates this
    // state, and anything written into the old holder is replaced by the new textSettings.
    val textSettingsState = remember(settings) { mutableStateOf(settings.textSettings) }
    // Has no key, so the brightness is captured at first composition; later changes to the
    // brightness parameter do not reach brightnessState while this sheet stays composed.
    val brightnessState = remember { mutableFloatStateOf(brightness.toFloat()) }
    // The sheet takes 80 percent of the screen height in landscape and all of it in portrait.
    SheetSurface(Modifier.height(landscapeFraction = 80, portraitFraction = 100)) {
        // Receives the state holders themselves rather than their values, so the column reads the
        // same instances this sheet remembered across recompositions.
        BrightnessSettingsColumn(
            modifier = modifier,
            mode = mode,
            onBrightnessSet = onBrightnessSet,
            brightness = brightnessState,
            onTextSettingsEvent = onTextSettingsEvent,
            currentSettings = textSettingsState,
            isOrientationLocked = orientationLocked,
            onOrientationLocked = onOrientationLocked,
            currentZoom = zoom
        )
    }
}

@Preview
@Composable
fun BrightnessSettingsSheetPreview() {
    appTheme {
    }
}


@Composable
fun NightReading(
    nightModeEnabled: Boolean,
    onNightModeSet: (Boolean) -> Unit
) {
    // Lists OFF before ON, so tab 0 is off and tab 1 is on.
    val options = remember { listOf(NightMode.OFF, NightMode.ON) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val displayTabs = options.map { it.displayName }
        // When night mode is off, index 0 is OFF by the list order above. When it is on, indexOf
        // finds ON at 1.
        val currentIndex = if (nightModeEnabled) options.indexOf(NightMode.ON) else 0

        // The tapped tab is reported as options[index].value, the Boolean carried by that
        // NightMode. The highlighted tab only changes once the caller passes a new
        // nightModeEnabled.
        DynamicTabSelector(
            tabs = displayTabs,
            selectedIndex = currentIndex,
            onSelect = { index ->
                onNightModeSet(options[index].value)
            }
        )
    }
}

@Composable
fun PageOrientationSwitch(
    orientationLocked: Boolean,
    onOrientationLocked: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().noOpSelect(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the label all the width the switch leaves, which pushes the switch to
        // the end of the row.
        Text(
            text = stringResource(R.string.orientation_locked),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            style = createTextStyle(JcFontSize.S, FontWeight.Medium)
        )
        // Fully controlled: checked follows orientationLocked only, and a toggle just reports the
        // requested value upward.
        Switch(
            checked = orientationLocked,
            onCheckedChange = { value ->
                onOrientationLocked(value)
            },
            modifier = Modifier.padding(end = 8.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = JcColors.primaryColor,
                checkedTrackColor = JcColors.primaryColor.copy(alpha = 0.5f)
            )
        )
    }
}

@Composable
fun ScrollDirection(
    scrollDirection: ScrollDirection,
    onScrollDirectionSet: (ScrollDirection) -> Unit
) {
    val entries = remember { ScrollDirection.entries }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tabs follow the enum's declaration order, so the tab index and the entries index are the
        // same number.
        val displayTabs = entries.map { it.displayName }
        // Every enum value is in entries, so this index always points at an existing tab.
        val scrollDirectionIndex = entries.indexOf(scrollDirection)
        DynamicTabSelector(
            tabs = displayTabs,
            selectedIndex = scrollDirectionIndex,
            onSelect = { index ->
                onScrollDirectionSet(entries[index])
            }
        )
    }
}

@Composable
fun ThemeColorItem(
    themeColor: ThemeColor,
    selected: Boolean,
    onThemeSelected: () -> Unit
) {
    // remember has no key, so the colour is parsed once and tied to the first themeColor this item
    // was composed with.
    val themeColorHex = remember { Color.fromHex(themeColor.hexValue) }
    Box(
        contentAlignment = Alignment.Center
    ) {
        // clip comes before background and clickable, so both the fill and the touch ripple are
        // confined to the 38dp circle.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(color = themeColorHex)
                .borderOnSelected(selected = selected, selectedColor = JcColors.primaryColor, shape = CircleShape)
                .clickable { onThemeSelected() }
        )

        // Swaps between showing and hiding the check mark with an animation whenever selected
        // flips.
        AnimatedContent(
            targetState = selected,
            label = "themeColorAnim"
        ) { isSelected ->
            if (isSelected) {
                // The tint is chosen for contrast: white over dark theme colours, black over light
                // ones.
                Icon(
                    imageVector = Icons.Rounded.CheckCircleOutline,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp),
                    contentDescription = null,
                    tint = if (themeColor.isDark) Color.White else Color.Black
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ThemeOptions(currentTheme: ThemeColor, onThemeSelected: (ThemeColor) -> Unit) {
    // Labels are the display names of ThemeColor.tabs in order, then a final "Custom". For
    // example, with three tab themes the tabs are at indices 0 to 2 and Custom is at 3, so a
    // label's index matches the theme's index in ThemeColor.tabs.
    val themeTabs = remember { ThemeColor.tabs.map { it.displayName } + "Custom" }

    var customThemesVisible by remember { mutableStateOf(false) }
    // Keyed on currentTheme, so each new theme resets the tab. A theme whose name is not among the
    // tab labels opens on Custom.
    var currentTab by remember(currentTheme) { mutableIntStateOf(themeTabs.indexOfOrNull(currentTheme.displayName) ?: themeTabs.indexOf("Custom")) }
    // Show the colour grid whenever the selected tab is not the current theme's own tab
    LaunchedEffect(currentTab, currentTheme) {
        // Compares against ThemeColor.tabs.indexOf(currentTheme), which is -1 for a theme not in
        // tabs, so such a theme always shows the grid. With a theme at index 1 and currentTab 1
        // the grid hides; tapping Custom at 3 shows it.
        customThemesVisible = currentTab != ThemeColor.tabs.indexOf(currentTheme)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            DynamicTabSelector(
                tabs = themeTabs,
                selectedIndex = currentTab,
                onSelect = { index ->
                    if (themeTabs[index] != "Custom") {
                        // Searches all entries by display name; if none matches, no theme is
                        // reported, but the tab still moves.
                        ThemeColor.entries.firstOrNull { it.displayName == themeTabs[index] }?.let { onThemeSelected(it) }
                        // This local change lasts only until the caller passes a different
                        // currentTheme, which recreates currentTab from the theme.
                        currentTab = index
                    } else {
                        // Custom reports no theme and only moves the tab, which makes the
                        // LaunchedEffect show the colour grid.
                        currentTab = themeTabs.indexOf("Custom")
                    }
                }
            )
        }


        AnimatedVisibility(visible = customThemesVisible) {
            FlowRow(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The grid offers every ThemeColor, including the ones that also have their own
                // tab.
                for (themeItem in ThemeColor.entries) {
                    ThemeColorItem(
                        themeColor = themeItem,
                        selected = themeItem == currentTheme,
                        onThemeSelected = { onThemeSelected(themeItem) }
                    )
                }
            }
        }
    }
}

@Composable
fun ZoomSettings(
    zoom: Float,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit
) {
    // The label's weight(1f) takes the free width and pushes the percentage and buttons to the
    // end.
    Row(
        modifier = Modifier.fillMaxWidth().noOpSelect(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.zoom_level),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            style = createTextStyle(JcFontSize.S, FontWeight.Medium)
        )

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // roundToInt rounds halves up, so a zoom of 99.5 shows "100%" and 104.4 shows "104%".
            Text(
                modifier = Modifier.padding(end = 8.dp),
                text = "${zoom.roundToInt()}%",
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            // The 80dp pill is split into two equal halves by the weight(1f) on each child. The
            // clip keeps the background round.
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .width(80.dp)
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(color = colorsLocal.current.tabsBackgroundColor),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the start corners are rounded, so this half's ripple matches the left end
                // of the pill. A tap reports the request only; this row sets no zoom bounds.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(topStartPercent = 100, topEndPercent = 0, bottomEndPercent = 0, bottomStartPercent = 100))
                        .clickable {
                            onZoomOut()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Remove,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
                // Mirrors the zoom-out half, with only the end corners rounded so its ripple fits
                // the right end of the pill.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(topStartPercent = 0, topEndPercent = 100, bottomEndPercent = 100, bottomStartPercent = 0))
                        .clickable {
                            onZoomIn()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Add,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    }
}
