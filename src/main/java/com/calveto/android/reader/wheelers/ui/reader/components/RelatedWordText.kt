/*
 * Draws a related word inside a row as 13sp text, in the given color and the third font family.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.calveto.ui_components.others.Fonts

internal class RelatedWordText(
	private val relatedWord: String,
	private val textColor: Color
) : @Composable
(RowScope) -> Unit {
	@Composable
	override fun invoke(p1: RowScope) {
		// Let only passes the RowScope through, and no row-scoped modifier is applied.
		p1.let { Text(
				text = relatedWord,
				color = textColor,
				fontSize = 13.sp,
				fontFamily = Fonts.instance.thirdFontFamily
		) }
	}
}
