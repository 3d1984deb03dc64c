/*
 * Builds the reader's text settings sheet, where the user picks alignment, columns (on tablets
 * only), font size, letter, word and line spacing and font type, and can also start the dyslexia
 * feature or reset styles. TextSettingsBottomSheet keeps a local copy of settings.textSettings.
 * Each control first sends a TextSettingsEvent through onTextSettingsEvent and then writes the new
 * value into that copy, so the control redraws at once without waiting for the caller.
 * AlignmentOptions and ColumnOptions turn enum entries into tabs, and FontTypeOptions lists each
 * font drawn in its own typeface with the current one highlighted.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.android.ext.indexOfOrNull
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.ColumnView
import com.calveto.android.reader.wheelers.data.model.webinterface.DisplaySettings
import com.calveto.android.reader.wheelers.data.model.webinterface.FontAlignment
import com.calveto.android.reader.wheelers.data.model.webinterface.FontTypeEnum
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.DynamicTabSelector
import com.calveto.ui_components.ui.InfoRow
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.height
import com.calveto.ui_components.ui.sheetListStyle
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.readerSlider
import com.calveto.ui_components.ui.settingItem
import com.calveto.ui_components.ui.settingSection
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.composition.LocalDeviceInfo
import com.calveto.ui_components.ui.theme.values.JcColors
import java.util.Locale

@Preview
@Composable
fun TextSettingsBottomSheetPreview() {
    appTheme {


    }
}

/**
 * Shows every FontAlignment entry as a tab and reports the entry the user taps. A null alignment,
 * or one not found in the entries, highlights the first tab.
 */
@Composable
fun AlignmentOptions(
        alignment: FontAlignment?,
        onTabSelected: (FontAlignment) -> Unit
) {
    // Kept across recompositions, so both the titles and the tap handler index the same list.
    val fontAlignmentOptions = remember {
        FontAlignment.entries
    }
    // Titles are listed in entry order, so a tab index maps straight back to its FontAlignment.
    val titles = fontAlignmentOptions.map { it.title }

    Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {

        // indexOfOrNull gives null when the alignment is absent, and the elvis falls back to tab
        // 0. For example, a null alignment shows the first entry as selected.
        DynamicTabSelector(
                tabs = titles,
                selectedIndex = fontAlignmentOptions.indexOfOrNull(alignment) ?: 0,
                onSelect = { selectedIndex ->
                    fontAlignmentOptions[selectedIndex].apply {
                        onTabSelected.invoke(this)
                    }
                }
        )
    }
}

/**
 * Same tab pattern as AlignmentOptions, over ColumnView entries. A null or unmatched view
 * highlights the first tab.
 */
@Composable
fun ColumnOptions(
        view: ColumnView?,
        onTabSelected: (ColumnView) -> Unit
) {
    val columnViewOptions = remember {
        ColumnView.entries
    }
    val titles = columnViewOptions.map { it.title }
    Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {

        // The tapped index is read back from columnViewOptions, which is in the same order as
        // titles, so the callback receives the matching ColumnView.
        DynamicTabSelector(
                tabs = titles,
                selectedIndex = columnViewOptions.indexOfOrNull(view) ?: 0,
                onSelect = { selectedIndex ->
                    columnViewOptions[selectedIndex].apply {
                        onTabSelected.invoke(this)
                    }
                }
        )
    }
}

/**
 * Lists one tappable row per FontTypeEnum entry. Selection is not stored here: the caller must
 * pass the updated selectedFontType back in, or the highlight will not move.
 */
@Composable
fun FontTypeOptions(
        selectedFontType: FontTypeEnum,
        onFontSet: (FontTypeEnum) -> Unit,
) {
    Column(
            modifier = Modifier.fillMaxWidth().sheetListStyle(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FontTypeEnum.entries.forEach { fte ->
            val selected by remember(selectedFontType) {
                derivedStateOf {
                    selectedFontType == fte
                }
            }

            // Animates the text colour between the primary colour and onSurface whenever a row
            // gains or loses the selection.
            val color by animateColorAsState(if (selected) JcColors.primaryColor else MaterialTheme.colors.onSurface)
            Row(
                    modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Reports this row's entry even when it is already selected, so
                                // the caller may receive a repeat of the current font.
                                onFontSet.invoke(fte)
                            }
                            .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // Each name is drawn in its own font resource when fte.font is non-null. Otherwise
                // fontFamily is null and the default family is used.
                Text(
                        text = fte.fontName,
                        modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        color = color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fte.font?.let { fontResId ->
                            FontFamily(Font(fontResId))
                        }
                )
                AnimatedVisibility(
                        visible = selected,
                        enter = fadeIn(),
                        exit = fadeOut()
                ) {
                }
            }
            // A divider follows every row, the last one included.
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Settings sheet body. The modifier parameter is applied to the inner scrolling menu section, not
 * to SheetSurface, which always uses its own height modifier.
 */
@Composable
fun TextSettingsBottomSheet(
        modifier: Modifier = Modifier,
        textSettingsEnabled: Boolean,
        hasPublisherStyles: Boolean,
        onLaunchDyslexia: () -> Unit,
        onResetDefaultStyle: () -> Unit,
        onTextSettingsEvent: (TextSettingsEvent) -> Unit,
        settings: DisplaySettings,
) {
    // Local editable copy of the text settings. Because settings is the remember key, passing a
    // new settings object throws away local edits and starts again from settings.textSettings.
    // Until then, each callback updates this copy so the controls show the new value at once.
    var textSettings by remember(settings) {
        mutableStateOf(settings.textSettings)
    }

    // Sheet height is given as a fraction: 80 in landscape and 100 in portrait.
    SheetSurface(modifier = Modifier.height(landscapeFraction = 80, portraitFraction = 100)) {
        // When text settings are disabled, only the info message is shown and none of the controls
        // are built.
        if (textSettingsEnabled.not()) {
            InfoRow(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(id = R.string.text_settings_are_not_available_for_this_book),
                    style = MaterialTheme.typography.body1
            )
        } else {
            sheetMenuSection(
                    modifier = modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 16.dp)
            ) {
                // Only calls onLaunchDyslexia. No TextSettingsEvent is sent and textSettings is
                // left unchanged.
                settingItem(
                        modifier = Modifier
                            .clickable { onLaunchDyslexia.invoke() }
                            .padding(horizontal = 8.dp),
                        iconRes = R.drawable.ic_audio_player_settings,
                        text = stringResource(id = R.string.launch_the_dyslexia)
                )

                Divider()

                settingSection {
                    sectionHeader(stringResource(id = R.string.text_alignment))

                    // Event first, then local update. The tab therefore moves at once, even before
                    // the caller sends back new settings.
                    AlignmentOptions(textSettings.alignment) { alignment ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetAlignment(alignment))
                        textSettings = textSettings.copy(alignment = alignment)
                    }
                }
                Divider()

                // The column selector and its divider appear only when LocalDeviceInfo reports a
                // tablet. On phones the columns value is never changed from this sheet.
                if (LocalDeviceInfo.current.isTablet) {
                    settingSection {
                        sectionHeader(stringResource(id = R.string.text_column))

                        ColumnOptions(textSettings.columns) { view ->
                            onTextSettingsEvent.invoke(TextSettingsEvent.SetColumn(view))
                            textSettings = textSettings.copy(columns = view)
                        }
                    }
                    Divider()
                }

                settingSection {
                    sectionHeader(stringResource(R.string.font_size))

                    // coerceIn clamps the shown value into the slider range, so a stored size of
                    // 48 appears at 40 without changing the stored value until the user drags. The
                    // event carries value.toInt(), which truncates, while the local copy keeps the
                    // float. For example, 12.7 sends 12 but stores 12.7.
                    readerSlider(
                            rangeStart = 5F,
                            rangeEnd = 40F,
                            steps = 34,
                            value = textSettings.fontSize.coerceIn(5F, 40F)
                    ) { value ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetFontSize(value.toInt()))
                        textSettings = textSettings.copy(fontSize = value)
                    }
                }
                Divider()
                settingSection {
                    sectionHeader(stringResource(R.string.letter_spacing))
                    // Letter spacing runs from 0 to 5 and is clamped the same way. The event also
                    // truncates with toInt, so 2.9 is sent as 2.
                    readerSlider(
                            rangeStart = 0F,
                            rangeEnd = 5F,
                            steps = 4,
                            value = textSettings.letterSpacing.coerceIn(0F, 5F)
                    ) { value ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetLetterSpacing(value.toInt()))
                        textSettings = textSettings.copy(letterSpacing = value)
                    }
                }

                Divider()
                settingSection {
                    sectionHeader(stringResource(R.string.word_spacing))
                    // Word spacing runs from 0 to 9. Like the sliders above, it sends a truncated
                    // Int and keeps the float locally.
                    readerSlider(
                            rangeStart = 0F,
                            rangeEnd = 9F,
                            steps = 8,
                            value = textSettings.wordSpacing.coerceIn(0F, 9F)
                    ) { value ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetWordSpacing(value.toInt()))
                        textSettings = textSettings.copy(wordSpacing = value)
                    }
                }

                Divider()
                settingSection {
                    sectionHeader(stringResource(R.string.line_spacing))
                    // Line spacing runs from 1 to 2.4 with decimals shown. Unlike the other
                    // sliders, it passes the float to the event unchanged, so 1.5 stays 1.5.
                    readerSlider(
                            rangeStart = 1F,
                            rangeEnd = 2.4F,
                            steps = 13,
                            showDecimal = true,
                            value = textSettings.lineSpacing.coerceIn(1F, 2.4F)
                    ) { value ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetLineSpacing(value))
                        textSettings = textSettings.copy(lineSpacing = value)
                    }
                }

                Divider()

                settingSection {
                    sectionHeader(stringResource(R.string.font_type))
                    // The font list shows the local copy's fontType, so tapping a row moves the
                    // highlight at once through the copy below.
                    FontTypeOptions(textSettings.fontType) { fontType ->
                        onTextSettingsEvent.invoke(TextSettingsEvent.SetFont(fontType))
                        textSettings = textSettings.copy(fontType = fontType)
                    }
                }

                // Footer area: an optional publisher-styles note above the reset button, spaced
                // 8dp apart.
                Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The note is shown only when the book has publisher styles. It adds no action
                    // of its own.
                    if (hasPublisherStyles) {
                        InfoRow(
                                modifier = Modifier,
                                text = stringResource(id = R.string.info_publisher_styles)
                        )
                    }

                    // Locale.ROOT keeps the uppercase label the same on every device locale. For
                    // example, a Turkish locale would otherwise change how i is uppercased. Reset
                    // only calls onResetDefaultStyle; the local copy stays as it is until a new
                    // settings object resets it through the remember key.
                    jcButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.btn_reset_default)
                                    .uppercase(Locale.ROOT),
                            contentColor = JcColors.blackColor,
                            backgroundColor = JcColors.accentColor,
                            onClick = { onResetDefaultStyle.invoke() }
                    )
                }
            }
        }
    }
}
