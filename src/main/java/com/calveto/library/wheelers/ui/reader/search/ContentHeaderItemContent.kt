/*
 * Renders a section header row in a lazy list. The text is an uppercased string resource, drawn
 * bold at 16sp in a bundled header font and in the color passed to the constructor.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.library.R

internal class ContentHeaderItemContent(
    private val contentHeaderColor: Color
) {
    @Composable
    fun content(item: LazyItemScope) {
        // `uppercase()` with no locale argument uses the invariant locale. The header therefore
        // shows in capitals whatever casing the resource has.
        val text = stringResource(id = R.string.define_content_header).uppercase()
        // A new `FontFamily` is built from the font resource each time this composes.
        val fontFamily = FontFamily(Font(R.font.header_font))
        // The 24dp top padding against a 4dp bottom pushes the header away from the rows above it
        // and keeps it close to the rows below.
        Text(
            text = text,
            modifier = Modifier.padding(start = 2.dp, top = 24.dp, bottom = 4.dp),
            color = contentHeaderColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily
        )
    }
}
