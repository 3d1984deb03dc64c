/*
 * Draws a footer row in a lazy list. The text is a fixed string resource at 16sp in the body font,
 * tinted with the color given at construction.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.library.R

internal class FooterTextItemContent(
    private val contentColor: Color
) {
    @Composable
    fun content(item: LazyItemScope) {
        // Unlike the header, this text keeps its resource casing and default weight. Its 8dp start
        // inset matches the related-words row, and its 16dp bottom padding leaves space after it.
        Text(
            text = stringResource(id = R.string.define_footer_text),
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 16.dp),
            color = contentColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.body_font))
        )
    }
}
