/*
 * Draws one lazy-list heading item: the related_words string in bold 16sp text, in
 * contentHeaderColor and the second font family from Fonts.instance. The LazyItemScope argument is
 * ignored.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.android.googleplay.R
import com.calveto.ui_components.others.Fonts

private class RelatedWordsHeaderContent(
    private val contentHeaderColor: Color
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = stringResource(R.string.related_words).uppercase(),
            modifier = Modifier.padding(start = 2.dp, top = 24.dp, bottom = 4.dp),
            color = contentHeaderColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.instance.secondFontFamily
        )
    }
}
