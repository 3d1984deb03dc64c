/*
 * Shows caller content in a popup drawn as a card with 16dp rounded corners, 4dp elevation and the
 * theme's audio popup color, and passes the popup's dismiss requests to onDismissRequest.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.calveto.ui_components.ui.theme.colorsLocal

@Composable
internal fun AudioPopup(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
	Popup(onDismissRequest = onDismissRequest) {
		Card(
			modifier = Modifier,
			shape = RoundedCornerShape(16.dp),
			backgroundColor = colorsLocal.current.audioPopupContainerColor,
			elevation = 4.dp,
			) {
			content()
		}
	}
}
