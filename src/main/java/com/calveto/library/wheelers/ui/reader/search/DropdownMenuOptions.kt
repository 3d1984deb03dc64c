/*
 * Builds one dropdown menu item per language string. Clicking an item sets the shared
 * selected-language state, closes the menu through the shared expanded state, and then reports the
 * item's position in the list to the callback.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.calveto.library.R

internal class DropdownMenuOptions(private val languages: List<String>, private val onSelectedLanguage: (Int) -> Unit, private val selectedLanguage: MutableState<String>, private val expanded: MutableState<Boolean>) : (@Composable ColumnScope.() -> Unit) {
    @Composable
    fun renderMenuOptions(scope: ColumnScope) {
        for(selectionOption in languages) {
            // indexOf returns the first match, so with duplicate names such as ["en", "fr", "en"],
            // picking the last entry reports 0, not 2.
            DropdownMenuItem(onClick = {
                setSelectedLanguage(selectedLanguage, selectionOption)
                setExpanded(expanded, false)
                onSelectedLanguage.invoke(languages.indexOf(selectionOption))
            }) { Text(text = selectionOption, fontFamily = FontFamily(Font(R.font.app_font))) }
        }
    }

    @Override
    @Composable
    override fun invoke(p0: ColumnScope) {
        renderMenuOptions(p0)
    }
}
