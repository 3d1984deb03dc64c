/*
 * Holds the two button types that JcStackedActionButton3 stacks vertically.
 */
package com.calveto.ui_components.ui.buttons

sealed interface JcStackedButtonType {
	data class Vertical(
		val primary: JcButtonType, val secondary: JcButtonType,
	)
}
