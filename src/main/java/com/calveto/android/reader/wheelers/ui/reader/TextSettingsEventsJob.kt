/*
 * Sends the view model's text-settings events to TextSettingsCollector.
 */
package com.calveto.android.reader.wheelers.ui.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

internal class TextSettingsEventsJob(private val activity: EPFReaderActivity) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.readerViewModel.textSettingsEvents
                .debounce(100L)
                .collectLatest(TextSettingsCollector(activity)::emit)
    }
}
