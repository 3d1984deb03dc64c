/*
 * Draws one clickable lazy-list item: the show_related_words string at 15sp in the third font
 * family from Fonts.instance, indented 8dp. A tap sends SearchDefineAction.ShowRelatedWords
 * carrying the word of the given DefineResult to onAction. The LazyItemScope argument is ignored.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult
import com.calveto.ui_components.others.Fonts

private class ShowRelatedWordsContent(
    private val onAction: (SearchDefineAction) -> Unit,
    private val result: DefineResult
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = stringResource(R.string.show_related_words),
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable {
                    // result.word is read at click time, not at composition.
                    onAction.invoke(SearchDefineAction.ShowRelatedWords(result.word))
                },
            color = if (isSystemInDarkTheme()) Color.White else colorResource(id = R.color.common_blue),
            fontSize = 15.sp,
            fontFamily = Fonts.instance.thirdFontFamily
        )
    }
}
