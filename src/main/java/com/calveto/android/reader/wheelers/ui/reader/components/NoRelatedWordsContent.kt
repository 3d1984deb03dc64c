/*
 * Draws one lazy-list item: a Text showing the no_related_words string resource, in contentColor,
 * at 16sp with the third font family from Fonts.instance. The LazyItemScope argument is ignored,
 * so the output depends only on the color and the current resources. No click handling is
 * attached.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.android.googleplay.R
import com.calveto.ui_components.others.Fonts

private class NoRelatedWordsContent(
    private val contentColor: Color
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = stringResource(R.string.no_related_words),
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, bottom = 16.dp),
            color = contentColor,
            fontSize = 16.sp,
            fontFamily = Fonts.instance.thirdFontFamily
        )
    }
}
