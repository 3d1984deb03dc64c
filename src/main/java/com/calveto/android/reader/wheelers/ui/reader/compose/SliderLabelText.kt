/*
 * Shows the current slider value label as padded text. The State is read inside invoke, so the
 * text recomposes whenever the label changes.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SliderLabelText(
    private val sliderValueLabel: State<String>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = sliderValueLabel.value,
            modifier = Modifier.padding(4.dp)
        )
    }
}
