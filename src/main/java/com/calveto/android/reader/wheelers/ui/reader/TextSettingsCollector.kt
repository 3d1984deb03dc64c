/*
 * Logs each text-settings event under the EPFReaderActivity tag, then passes it to the activity to
 * apply.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class TextSettingsCollector(
    private val activity: EPFReaderActivity
) : FlowCollector<TextSettingsEvent> {

    override suspend fun emit(value: TextSettingsEvent) {
        Timber.tag("EPFReaderActivity").d("TextSettingsEvent: %s", value)
        activity.processTextSettingsEvent(value)
    }
}
