/*
 * Draws a single-line search field that holds no text state of its own: the caller supplies
 * `query` and must feed back edits it receives through `onQueryChanged`. A decoration row wraps
 * the editable text with a search icon, a hint overlay, a clear icon and a caller-supplied
 * trailing slot. Pressing Done drops focus and then hands the current query to `onDone`.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calveto.android.theme.LocalAppTheme
import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

import timber.log.Timber

@Composable
fun SearchBox(
    modifier: Modifier,
    hint: String,
    query: String,
    onQueryChanged: (String) -> Unit,
    onClearQuery: () -> Unit,
    trailIcon: @Composable () -> Unit = {},
    radius: Dp = 10.dp,
    padding: Dp = 8.dp,
    margin: Dp = 16.dp,
    backgroundColor: Color = LocalAppTheme.current.materialColors.surface,
    contentColor: Color = LocalAppTheme.current.materialColors.onSurface,
    onDone: (String) -> Unit
) {
    // Read during composition so the Done keyboard action below can release focus from the field.
    val focusManager = LocalFocusManager.current
    // The field shows only `query`, so typed characters appear only after the caller updates it.
    // `margin` is padded before `background`, so it stays outside the rounded fill.
    BasicTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = modifier
            .padding(horizontal = margin)
            .background(backgroundColor, RoundedCornerShape(radius))
            .pointerInput(Unit) {
                // Taps are only logged
                detectTapGestures {
                    Timber.tag("dev.tag").d("Tap Edit")
                }
            },
        textStyle = createTextStyle(jcFontSize = JcFontSize.XS, fontWeight = FontWeight.Normal),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                onDone.invoke(query)
            }
        ),
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(contentColor),
        decorationBox = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "Search",
                    tint = contentColor
                )
                // `weight(1f)` gives the text area whatever width the icons leave, so long input
                // cannot push the clear or trailing icons out of the row.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // This is the editable text that `BasicTextField` passes to `decorationBox`.
                    // The hint below shares this Box and overlaps it at the start.
                    it()
                    // The hint uses `isEmpty` but the clear icon uses `isNotBlank`, so a query of
                    // "  " shows neither the hint nor a clear icon.
                    if (query.isEmpty()) Text(
                        text = hint,
                        color = contentColor,
                        style = createTextStyle(JcFontSize.XS, FontWeight.Normal),
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                if (query.isNotBlank()) Icon(
                    imageVector = Icons.Rounded.Clear,
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // This only notifies the caller. The field empties only once the
                            // caller sets `query` to "".
                            onClearQuery.invoke()
                        },
                    tint = contentColor
                )
                // Placed last in the row with the same 12dp spacing; the default lambda draws
                // nothing.
                trailIcon()
            }
        }
    )
}
