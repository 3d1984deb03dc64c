/*
 * Draws a language option's label as text inside a row, using the app's third font family.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.calveto.ui_components.others.Fonts

internal class LanguageMenuItemText(private val selectionOption: String) : @Composable
(RowScope) -> Unit {
	@Composable
	override fun invoke(p1: RowScope) {
		// Apply only brings the RowScope into scope, and Text is added to the calling row.
		p1.apply {
			Text(
					text = selectionOption,
					fontFamily = Fonts.instance.thirdFontFamily)
		}
	}
}
