/*
 * Draws a centered uppercase header, then one centered, clickable line per suggestion. Each line
 * gets its own interaction source, and a launched effect reads that source through
 * SuggestionHoverCollector. So the start of a press calls onSuggestionHovered, and a completed
 * click calls onSuggestionSelected with that suggestion.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calveto.android.domain.SearchSuggestion
import com.calveto.android.ext.highlightKeyword
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun SuggestionRow(
    modifier: Modifier = Modifier,
    title: String,
    keyword: String,
    onSuggestionSelected: (SearchSuggestion) -> Unit,
    onSuggestionHovered: () -> Unit = {},
    searchSuggestions: List<SearchSuggestion>
) {
    // The caller's modifier is applied to the header and to every suggestion line, so any sizing
    // or padding it carries repeats on each.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        text = title.uppercase(),
        textAlign = TextAlign.Center,
        color = colorsLocal.current.suggestionColor,
        style = createTextStyle(JcFontSize.XXS, FontWeight.Bold)
    )
    searchSuggestions.forEach { suggestion ->
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on Unit, so collection starts once when the row enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            interactionSource.interactions.collect(SuggestionHoverCollector(onSuggestionHovered))
        }
        // The clickable shares interactionSource with the collector above, so one tap first
        // reports a hover on press and then a selection on release.
        Text(
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    indication = LocalIndication.current,
                    interactionSource = interactionSource,
                    onClick = { onSuggestionSelected(suggestion) }
                )
                .padding(vertical = 6.dp, horizontal = 0.dp),
            text = suggestion.displayText.highlightKeyword(keyword, suggestion.displaySmallText),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSurface,
            style = createTextStyle(JcFontSize.XS, FontWeight.Bold)
        )
    }
}
