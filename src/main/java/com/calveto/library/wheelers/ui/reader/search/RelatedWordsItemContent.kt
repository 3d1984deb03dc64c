/*
 * Draws the tappable related-words row in a lazy list. It shows a string resource in the body font
 * at 15sp, and a tap sends `ShowRelatedWords` through `onAction`, with no word attached.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.library.R

internal class RelatedWordsItemContent(
    private val onAction: (SearchDefineAction) -> Unit
) {
    @Composable
    fun content(item: LazyItemScope) {
        val text = stringResource(id = R.string.define_related_words)
        val fontFamily = FontFamily(Font(R.font.body_font))
        // In dark theme the text is plain white. Otherwise it takes the `related_words_color`
        // resource, which is resolved only in that branch.
        val color = if (isSystemInDarkTheme()) Color.White else colorResource(id = R.color.related_words_color)
        // Padding comes before `clickable` in the chain. As a result, the 8dp start inset lies
        // outside the touch area rather than inside it.
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp).clickable { onAction(SearchDefineAction.ShowRelatedWords) },
            color = color,
            fontSize = 15.sp,
            fontFamily = fontFamily
        )
    }
}
