/*
 * Draws themed, full-width action buttons from a JcButtonType, which supplies the label, the
 * colors and the click handler; JcStackedActionButton3 puts two of these buttons in a centered
 * column.
 */
package com.calveto.ui_components.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun JcActionButton3(
	modifier: Modifier = Modifier,
	type: JcButtonType,
	enabled: Boolean = true,
	contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
) {
	// Only the container and content colors are replaced on the default elevated colors, so the
	// disabled-state colors keep their defaults.
	ElevatedButton(
		colors = ButtonDefaults.elevatedButtonColors().copy(
			containerColor = type.containerColor,
			contentColor = type.textColor),
		contentPadding = contentPadding,
		shape = RoundedCornerShape(8.dp),
		enabled = enabled,
		modifier = modifier.fillMaxWidth(), onClick = type.onClick) {
		// The label style is fixed at size S and medium weight; the type only picks the text and
		// its color.
		Text(text = type.text, style = createTextStyle(JcFontSize.S, FontWeight.Medium))
	}
}

@Composable
fun JcStackedActionButton3(
	modifier: Modifier = Modifier,
	vertical: JcStackedButtonType.Vertical,
	enabled: Boolean = true,
) {
	// The caller's modifier goes to each button, not to this column, which always fills the width.
	Column(modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.CenterHorizontally) {
		// The primary button is drawn above the secondary one, 16 dp apart, and both share one
		// enabled flag.
		JcActionButton3(modifier, vertical.primary, enabled = enabled)
		JcActionButton3(modifier, vertical.secondary, enabled = enabled)
	}
}
