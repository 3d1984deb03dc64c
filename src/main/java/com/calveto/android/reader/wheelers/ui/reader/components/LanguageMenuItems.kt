/*
 * Fills a drop-down menu with one item per language. Clicking an item writes the language into
 * selectedLanguage, sets expanded to false and reports its position to onSelectedLanguage. The
 * caller shares both states, so changes made here update the field and close the menu.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LanguageMenuItems(
		private val languages: List<String>,
		private val onSelectedLanguage: (Int) -> Unit,
		private val selectedLanguage: MutableState<String>,
		private val expanded: MutableState<Boolean>) : @Composable
(ColumnScope) -> Unit {
	// Stores the choice, closes the menu and reports the chosen index
	private fun selectLanguage(
			s: String,
			function: (Int) -> Unit,
			list: List<String>,
			state: MutableState<String>,
			state1: MutableState<Boolean>) {
		// The state is written before the callback runs, so the callback already sees the new
		// selectedLanguage value.
		state.value = s
		state1.value = false
		// IndexOf returns the first match, so with [en, fr, en] a click on the third entry reports
		// 0.
		function(list.indexOf(s))
	}

	@Composable
	override fun invoke(p1: ColumnScope) {
		p1.apply {
			languages.forEach { l ->
				DropdownMenuItem(
						onClick = remember(l, onSelectedLanguage, languages) {
							{
								// The click lambda is remembered per language, callback and list,
								// so recomposing with the same inputs reuses it.
								selectLanguage(l, onSelectedLanguage, languages, selectedLanguage, expanded)
							}
						},
				) {
					LanguageMenuItemText(l).invoke(this)
				}
			}
		}
	}
}
