/*
 * Three single-line search fields built on BasicTextField that behave the same way. The caller
 * owns the text through query and onQueryChanged, taps on the field are consumed so they do not
 * reach the parent, and the keyboard's Search action clears focus and then passes the current
 * query to onDone. Each variant builds a decoration from its padding, radius, colour, query and
 * callbacks, then invokes it with the inner text field. The variants differ in the decoration
 * builder, the hint type, whether outer horizontal padding is applied, and whether focus changes
 * are reported.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Deprecated variant that takes a plain String hint and uses SearchBoxDecoration. leadingIcon is
 * forwarded as the decoration's trailIcon, so a null leadingIcon draws nothing there. visible
 * controls whether the clear button is shown, and onTrailingClick fires on a tap on the search
 * icon. It is told apart from the later SearchBox overload only by the type of hint: String here,
 * a RowScope composable there.
 */
@Composable
@Deprecated("")
fun SearchBox(
    modifier: Modifier,
    hint: String,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    enabled: Boolean = true,
    visible: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = {},
    cornerRadius: Dp = 10.dp,
    innerPadding: Dp = 8.dp,
    horizontalPadding: Dp = 16.dp,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
    backgroundColor: Color = colorsLocal.current.searchBoxBackgroundColor,
    textColor: Color = colorsLocal.current.searchBoxContentColor,
    onDone: (String) -> Unit,
    onTrailingClick: () -> Unit = {}
) {
    // The only use is in the Search action, where clearing focus drops the field's focus and
    // closes the soft keyboard.
    val focusManager = LocalFocusManager.current
    // horizontalPadding is applied before background, so the padding lies outside the rounded
    // coloured shape. With the default of 16.dp, a 16dp strip on each side stays uncoloured and
    // cannot be tapped into the field.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        cursorBrush = SolidColor(textColor),
        singleLine = true,
        maxLines = 1,
        textStyle = createTextStyle(color = textColor, jcFontSize = JcFontSize.XS, fontWeight = FontWeight.Normal),
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .pointerInput(Unit) {
                // Keep taps on the box from reaching the parent
                detectTapGestures { }
            },
        decorationBox = {
            SearchBoxDecoration(
                padding = innerPadding,
                strokeWidth = 0.dp,
                radius = cornerRadius,
                onSearchIconTap = onTrailingClick,
                contentColor = textColor,
                verticalMargin = 0.dp,
                query = query,
                showClearButton = visible,
                onClearQuery = onClearQuery,
                trailIcon = { leadingIcon?.invoke() },
                hint = hint,
            )(it)
        },
        enabled = enabled,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = remember(focusManager, onDone, query) {
            // The actions are remembered with query as a key because the lambda captures query.
            // Without that key, onDone would keep receiving the text from the first composition
            // instead of what is typed now.
            KeyboardActions(onSearch = {
                // Close the soft keyboard
                focusManager.clearFocus()
                onDone(query)
            })
        },
    )
}

/**
 * Newer variant without outer horizontal padding, so the background fills the whole modifier
 * bounds. It also watches the field's focus and reports each focus state to onFocusChanged. Its
 * hint and leadingIcon are RowScope composables handed to SearchBoxDecorations.
 */
@Composable
fun SearchBoxNew(
    modifier: Modifier,
    hint: @Composable RowScope.() -> Unit,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    onFocusChanged: (Boolean) -> Unit = { },
    enabled: Boolean = true,
    visible: Boolean = true,
    leadingIcon: (@Composable RowScope.() -> Unit)? = {},
    cornerRadius: Dp = 10.dp,
    innerPadding: Dp = 8.dp,
    endPadding: Dp = 0.dp,
    startPadding: Dp = 0.dp,
    backgroundColor: Color = colorsLocal.current.searchBoxBackgroundColor,
    textColor: Color = colorsLocal.current.searchBoxContentColor,
    onDone: (String) -> Unit,
    onTrailingClick: () -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    // A FocusRequester is remembered so that one instance stays attached to this field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // This is local state that mirrors whether the field currently holds focus. It is updated
    // inside the focus callback below.
    var isFocused by remember { mutableStateOf(false) }
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        cursorBrush = SolidColor(textColor),
        singleLine = true,
        maxLines = 1,
        textStyle = createTextStyle(color = textColor, jcFontSize = JcFontSize.XS, fontWeight = FontWeight.Normal),
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .pointerInput(Unit) {
                // Keep taps on the box from reaching the parent
                detectTapGestures { }
            }
            .focusRequester(focusRequester)
            .onFocusChanged {
                // The local state is written first, so the caller's callback receives the same
                // value the field just recorded.
                isFocused = it.isFocused
                onFocusChanged(isFocused)
            },
        decorationBox = @Composable {
            // A null leadingIcon is turned into an empty RowScope lambda, because this decoration
            // takes a non-null trailIcon.
            SearchBoxDecorations(
                padding = innerPadding,
                strokeWidth = 0.dp,
                radius = cornerRadius,
                contentColor = textColor,
                onSearchIconTap = onTrailingClick,
                verticalMargin = 0.dp,
                query = query,
                showClearButton = visible,
                onClearQuery = onClearQuery,
                trailIcon = leadingIcon ?: {},
                hint = hint,
            )(it)
        },
        enabled = enabled,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = remember(focusManager, onDone, query) {
            // Focus is cleared before onDone runs, so the keyboard is already dismissed when the
            // caller reacts to the submitted query.
            KeyboardActions(onSearch = {
                // Close the soft keyboard
                focusManager.clearFocus()
                onDone(query)
            })
        },
    )
}


/**
 * Current overload of SearchBox for callers that supply a composable hint. It keeps the outer
 * horizontal padding and the wrapping of leadingIcon from the deprecated version, but draws
 * through SearchBoxAltDecoration.
 */
@Composable
fun SearchBox(
    modifier: Modifier,
    hint: @Composable RowScope.() -> Unit,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    enabled: Boolean = true,
    visible: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = {},
    cornerRadius: Dp = 10.dp,
    innerPadding: Dp = 8.dp,
    horizontalPadding: Dp = 16.dp,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
    backgroundColor: Color = colorsLocal.current.searchBoxBackgroundColor,
    textColor: Color = colorsLocal.current.searchBoxContentColor,
    onDone: (String) -> Unit,
    onTrailingClick: () -> Unit = {}
) {
    // As in the other variants, this is captured only to clear focus when Search is pressed.
    val focusManager = LocalFocusManager.current
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        cursorBrush = SolidColor(textColor),
        singleLine = true,
        maxLines = 1,
        textStyle = createTextStyle(color = textColor, jcFontSize = JcFontSize.XS, fontWeight = FontWeight.Normal),
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .pointerInput(Unit) {
                // Keep taps on the box from reaching the parent
                detectTapGestures { }
            },
        decorationBox = @Composable {
            // SearchBoxAltDecoration receives the RowScope hint directly and builds the layout
            // around the inner text field passed in as it.
            SearchBoxAltDecoration(
                padding = innerPadding,
                strokeWidth = 0.dp,
                radius = cornerRadius,
                onSearchIconTap = onTrailingClick,
                contentColor = textColor,
                verticalMargin = 0.dp,
                query = query,
                showClearButton = visible,
                onClearQuery = onClearQuery,
                trailIcon = { leadingIcon?.invoke() },
                hint = hint,
            )(it)
        },
        enabled = enabled,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = remember(focusManager, onDone, query) {
            // These actions are rebuilt whenever focusManager, onDone or query changes, so the
            // query that is submitted always matches the text currently shown.
            KeyboardActions(onSearch = {
                // Close the soft keyboard
                focusManager.clearFocus()
                onDone(query)
            })
        },
    )
}
