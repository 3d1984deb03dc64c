/*
 * Draws a single-line search field on top of BasicTextField, with three variants that share one
 * layout: a search icon, the text area, an optional clear icon and a trailing slot. The text state
 * is owned by the caller. The field shows `query` and passes each edit to `onQueryChanged`, so it
 * only changes when the caller feeds the new value back. Pressing the keyboard's search action
 * first clears focus, then calls `onDone` with the current query. The two `SearchBox` overloads
 * differ only in whether the hint is a plain string or composable content. `SearchBoxNew` drops
 * the outer horizontal margin, draws the search icon through `AppIconButton` and colours the hint
 * with the theme's `searchHint` colour.
 */
package com.calveto.library.wheelers.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.AppIconButton
import com.calveto.ui_components.ui.theme.LocalAppColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

/**
 * Variant with a plain text hint. The default colours are read from `LocalAppColors` when the
 * composable is called. When `strokeWidth` is not 0.dp, the inner row gets a black border whose
 * corners are rounded only on the start side (`radius` at topStart and bottomStart, 0.dp at the
 * end). With 0.dp the row has padding only.
 */
@Composable
fun SearchBox(
    modifier: Modifier,
    hint: String,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    isEnabled: Boolean = true,
    showClearButton: Boolean = true,
    trailIcon: @Composable () -> Unit = {},
    radius: Dp = 10.dp,
    padding: Dp = 8.dp,
    margin: Dp = 16.dp,
    verticalMargin: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    backgroundColor: Color = LocalAppColors.current.searchBackground,
    contentColor: Color = LocalAppColors.current.searchContent,
    onDone: (String) -> Unit,
    onSearchIconTap: () -> Unit = {}
) {
    // Captured during composition so that the keyboard `onSearch` lambda can dismiss focus, and
    // with it the soft keyboard, before reporting the query.
    val focusManager = LocalFocusManager.current

    // The caller's modifier comes first, then the horizontal margin, then the rounded background.
    // Because the padding is applied before the background, the margin sits outside the coloured
    // shape. With the default margin of 16.dp, the background starts 16.dp in from each side of
    // the space the caller gives it.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier
            .padding(horizontal = margin)
            .background(backgroundColor, RoundedCornerShape(radius))
            .pointerInput(Unit) {
                // Tap detector on the field's background with no action of its own
                detectTapGestures(
                    onTap = {}
                )
            },
        enabled = isEnabled,
        readOnly = false,
        textStyle = jcTextStyle(JcFontSize.XS, FontWeight.Normal, textColor = contentColor),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            onDone(query)
        }),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(contentColor),
        decorationBox = {
            Row(
                modifier = if (strokeWidth != 0.dp)
                    Modifier.fillMaxWidth().padding(padding).border(
                        strokeWidth,
                        color = Color.Black,
                        RoundedCornerShape(
                            topStart = radius, topEnd = 0.dp,
                            bottomEnd = 0.dp, bottomStart = radius
                        )
                    ) else Modifier.fillMaxWidth().padding(padding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Has its own click handler, so tapping the icon calls `onSearchIconTap` and not
                // `onDone`. Only the keyboard action reports the query through `onDone`.
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "Search",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable { onSearchIconTap() },
                    tint = contentColor
                )
                // `weight(1f)` gives the text area whatever width is left after the icons and the
                // 12.dp gaps between the row's children, so long text stays between the icons.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = verticalMargin),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Draws the real editable text field that BasicTextField supplies to its
                    // decoration box. Without this call no text or cursor would appear. The hint
                    // is drawn after it in the same Box, so it overlays the empty field at the
                    // start edge.
                    it.invoke()

                    // The hint uses `isEmpty`, while the clear icon below uses `isNotBlank`. For a
                    // query of " ", the hint is hidden and no clear icon is shown either.
                    if (query.isEmpty())
                        // Drawn in `contentColor`, the same colour as typed text, and cut with an
                        // ellipsis if it does not fit on one line.
                        Text(
                            text = hint,
                            color = contentColor,
                            style = jcTextStyle(JcFontSize.XS, FontWeight.Normal),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                }


                // Tapping only calls `onClearQuery`. The field does not empty itself, so the
                // caller must reset `query` for the text to disappear.
                if (query.isNotBlank() && showClearButton) {
                    Icon(
                        imageVector = Icons.Rounded.Clear,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { onClearQuery() },
                        tint = contentColor,
                    )
                }

                // Drawn last, after the clear icon, at the end of the row. The default is empty
                // and takes no space.
                trailIcon()
            }
        }
    )
}

/**
 * Overload whose hint is composable content in `RowScope`, so callers can mix icons and text. The
 * rest of the behaviour and layout matches the string-hint version.
 */
@Composable
fun SearchBox(
    modifier: Modifier,
    hint: @Composable RowScope.() -> Unit,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    isEnabled: Boolean = true,
    showClearButton: Boolean = true,
    trailIcon: @Composable () -> Unit = {},
    radius: Dp = 10.dp,
    padding: Dp = 8.dp,
    margin: Dp = 16.dp,
    verticalMargin: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    backgroundColor: Color = LocalAppColors.current.searchBackground,
    contentColor: Color = LocalAppColors.current.searchContent,
    onDone: (String) -> Unit,
    onSearchIconTap: () -> Unit = {}
) {
    // Needed by the keyboard `onSearch` lambda to clear focus before `onDone` runs.
    val focusManager = LocalFocusManager.current

    // Same modifier order as the string variant: the margin lies outside the rounded background,
    // and the caller's modifier wraps both.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier
            .padding(horizontal = margin)
            .background(backgroundColor, RoundedCornerShape(radius))
            .pointerInput(Unit) {
                // Tap detector on the field's background with no action of its own
                detectTapGestures(
                    onTap = {}
                )
            },
        enabled = isEnabled,
        readOnly = false,
        textStyle = jcTextStyle(JcFontSize.XS, FontWeight.Normal, textColor = contentColor),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            onDone(query)
        }),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(contentColor),
        decorationBox = {
            Row(
                modifier = if (strokeWidth != 0.dp)
                    Modifier.fillMaxWidth().padding(padding).border(
                        strokeWidth,
                        color = Color.Black,
                        RoundedCornerShape(
                            topStart = radius, topEnd = 0.dp,
                            bottomEnd = 0.dp, bottomStart = radius
                        )
                    ) else Modifier.fillMaxWidth().padding(padding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taps here go to `onSearchIconTap`, separate from the keyboard search action.
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "Search",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable { onSearchIconTap() },
                    tint = contentColor
                )
                // Takes the remaining row width so the hint and text fill the space between the
                // search icon and the end icons.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = verticalMargin),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Draws the editable inner field. The hint row below is layered on top of it
                    // at the start edge.
                    it.invoke()

                    // Shown only while the query is exactly empty. A whitespace-only query hides
                    // the hint.
                    if (query.isEmpty())
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Provides `LocalTextStyle` so that Material `Text` inside the hint
                            // picks up the XS normal style. No text colour is passed here, unlike
                            // the field's own text style, which uses `contentColor`.
                            CompositionLocalProvider(
                                LocalTextStyle provides jcTextStyle(JcFontSize.XS, FontWeight.Normal),
                                content = { hint() }
                            )
                        }

                }


                // Shown only for a non-blank query when enabled by `showClearButton`. Clearing is
                // left to the caller through `onClearQuery`.
                if (query.isNotBlank() && showClearButton) {
                    Icon(
                        imageVector = Icons.Rounded.Clear,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { onClearQuery() },
                        tint = contentColor,
                    )
                }

                // Caller-supplied trailing content, placed after the clear icon.
                trailIcon()
            }
        }
    )
}

/**
 * Variant without a `margin` parameter. Any outer spacing must come from the caller's modifier,
 * because the background is applied directly to it.
 */
@Composable
fun SearchBoxNew(
    modifier: Modifier,
    hint: @Composable RowScope.() -> Unit,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    isEnabled: Boolean = true,
    showClearButton: Boolean = true,
    trailIcon: @Composable () -> Unit = {},
    radius: Dp = 10.dp,
    padding: Dp = 8.dp,
    verticalMargin: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    backgroundColor: Color = LocalAppColors.current.searchBackground,
    contentColor: Color = LocalAppColors.current.searchContent,
    onDone: (String) -> Unit,
    onSearchIconTap: () -> Unit = {}
) {
    // Used by the keyboard search action to drop focus before handing the query to `onDone`.
    val focusManager = LocalFocusManager.current

    // The background follows the caller's modifier with no extra horizontal padding, so the
    // rounded shape fills the full width the caller gives it.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(radius))
            .pointerInput(Unit) {
                // Tap detector on the field's background with no action of its own
                detectTapGestures(
                    onTap = {}
                )
            },
        enabled = isEnabled,
        readOnly = false,
        textStyle = jcTextStyle(JcFontSize.XS, FontWeight.Normal, textColor = contentColor),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            onDone(query)
        }),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(contentColor),
        decorationBox = {
            Row(
                modifier = if (strokeWidth != 0.dp)
                    Modifier.fillMaxWidth().padding(padding).border(
                        strokeWidth,
                        color = Color.Black,
                        RoundedCornerShape(
                            topStart = radius, topEnd = 0.dp,
                            bottomEnd = 0.dp, bottomStart = radius
                        )
                    ) else Modifier.fillMaxWidth().padding(padding),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The search icon goes through `AppIconButton` with a 4.dp start inset instead of
                // 8.dp, and its `click` forwards to `onSearchIconTap`.
                AppIconButton(
                    modifier = Modifier
                        .padding(start = 4.dp),
                    icon = Icons.Rounded.Search,
                    tint = contentColor,
                    click = { onSearchIconTap() }
                )

                // Fills the width left between the search button and the trailing icons.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = verticalMargin),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Renders the editable inner field beneath the optional hint overlay.
                    it.invoke()

                    if (query.isEmpty())
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The hint text colour comes from the theme's `searchHint` entry, not
                            // from `contentColor`. This lets the hint look different from typed
                            // text while both follow the app theme.
                            CompositionLocalProvider(
                                LocalTextStyle provides jcTextStyle(
                                    JcFontSize.XS,
                                    FontWeight.Normal,
                                    textColor = LocalAppColors.current.searchHint
                                ),
                                content = { hint() }
                            )
                        }

                }


                if (query.isNotBlank() && showClearButton) {
                    // `clip(CircleShape)` comes before `clickable`, so the touch target and click
                    // indication are limited to a circle around the icon.
                    Icon(
                        imageVector = Icons.Rounded.Clear,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(CircleShape)
                            .clickable { onClearQuery() },
                        tint = contentColor,
                    )
                }

                // Trailing slot, drawn after the clear icon. It is empty by default.
                trailIcon()
            }
        }
    )
}
