/*
 * Models two button roles, each carrying a label and a click action, and maps each role to theme
 * colors.
 */
package com.calveto.ui_components.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.ui_components.ui.theme.values.JcColors

sealed interface JcButtonType {
	val text: String
	val onClick: () -> Unit

	data class Primary(
		override val text: String,
		override val onClick: () -> Unit,
	) : JcButtonType

	data class Secondary(
		override val text: String,
		override val onClick: () -> Unit,
	) : JcButtonType

	val containerColor: Color
		@Composable
		get() {
			return when (this) {
				is Primary -> JcColors.primaryColor
				is Secondary -> JcColors.accentColor
			}
		}

	/**
	 * Primary text takes accentColor, the color that Secondary uses as its container.
	 */
	val textColor: Color
		@Composable
		get() {
			return when (this) {
				is Primary -> JcColors.accentColor
				is Secondary -> JcColors.blackColor
			}
		}
}
