/*
 * Wraps the slider value label in a Material plain tooltip, reusing SliderLabelText so both read
 * the same State.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class SliderLabelTooltipContent(
    private val sliderValueLabel: State<String>
) {
    @Composable
    operator fun invoke(tooltipScope: TooltipScope) {
        // PlainTooltip is a TooltipScope extension, so it needs the scope passed in by the tooltip
        // host.
        with(tooltipScope) {
            PlainTooltip(modifier = Modifier.wrapContentSize()) { SliderLabelText(sliderValueLabel)() }
        }
    }
}
