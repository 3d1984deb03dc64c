/*
 * Decorates a text field used for choosing a language. The inner field is drawn inside a
 * full-width, rounded, padded box, with a prompt on top of it while nothing is chosen and a
 * drop-down arrow pinned to the right end. invoke forwards to renderTextField, so an instance can
 * be passed wherever a composable decoration lambda is expected.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.library.R
import com.calveto.ui_components.ui.theme.values.JcColors

internal class DropdownTextFieldDecoration(private val selectedLanguage: MutableState<String>) : (@Composable (@Composable () -> Unit) -> Unit) {
    @Composable
    fun renderTextField(innerTextField: @Composable () -> Unit) {
        // The background is applied before the padding, so the 10 dp padding sits inside the
        // rounded fill rather than around it.
        Box(modifier = Modifier.fillMaxWidth().background(JcColors.fieldBackground, RoundedCornerShape(10.dp)).padding(10.dp), contentAlignment = Alignment.CenterStart) {
            innerTextField()

            // Hint shown while no language is selected
            if (getSelectedLanguage(selectedLanguage).isNullOrEmpty()) {
                // Color.Unspecified lets the text take its color from the style or the surrounding
                // content color instead of a fixed value.
                Text(text = stringResource(id = R.string.select_language_hint), color = Color.Unspecified, style = TextStyle(fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.app_font))))
            }

            // With a null content description, accessibility services skip the icon.
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null, modifier = Modifier.align(Alignment.CenterEnd))
        }
    }

    @Override
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        renderTextField(innerTextField)
    }
}
