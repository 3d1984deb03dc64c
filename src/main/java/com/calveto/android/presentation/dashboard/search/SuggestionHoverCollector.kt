package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

// Calls back whenever a press interaction starts on the suggestion.
internal class SuggestionHoverCollector(
    private val onHovered: () -> Unit
) : FlowCollector<Interaction> {
    /**
     * Only the start of a press triggers the callback; release, cancel, hover and focus
     * interactions are ignored.
     */
    override suspend fun emit(value: Interaction) {
        if (value is PressInteraction.Press) {
            onHovered()
        }
    }
}
