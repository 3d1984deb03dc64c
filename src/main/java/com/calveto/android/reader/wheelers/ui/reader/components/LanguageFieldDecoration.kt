/*
 * Wraps the supplied inner content in an orange box with rounded corners and a drop-down arrow,
 * and overlays a gray prompt while no language is chosen. Callers invoke the class as a decoration
 * lambda and pass in inner. The shared selectedLanguage state decides whether the prompt appears,
 * so setting that state back to an empty string brings the prompt back.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calveto.android.googleplay.R
import com.calveto.ui_components.others.Fonts
import com.calveto.ui_components.ui.theme.values.JcColors

internal class LanguageFieldDecoration(private val selectedLanguage: MutableState<String>) : @Composable
(@Composable() () -> Unit) -> Unit {
	@Composable
	override fun invoke(inner: @Composable() () -> Unit) {
		// The 10dp padding comes after the background, so the orange fill also covers the padding
		// and the content sits 10dp inside the rounded edge.
		Box(
			Modifier
				.fillMaxWidth()
				.background(
					JcColors.orangeColor,
					shape = RoundedCornerShape(10.dp)
				)
				.padding(10.dp),
			contentAlignment = Alignment.CenterStart,
		) {
			// Inner is drawn first, so the prompt Text, when it is shown, is laid out on top of it
			// at the same CenterStart position.
			inner()
			// Placeholder shown while no language is selected
			if (selectedLanguage.value.isNullOrEmpty())
				Text(
					text = stringResource(id = R.string.choose_a_language),
					color = Color.Gray,
					style = TextStyle(
						fontSize = 16.sp,
						fontFamily = Fonts.instance.thirdFontFamily
					),
				)
			// The arrow uses its own CenterEnd alignment, which overrides the Box's CenterStart
			// default. It has no content description.
			Icon(
				imageVector = Icons.Filled.ArrowDropDown,
				contentDescription = null,
				modifier = Modifier
					.align(Alignment.CenterEnd)
			)
		}
	}
}
