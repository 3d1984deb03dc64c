/*
 * Hands each web-interface event to WebInterfaceEventCollector one at a time, in the order the
 * flow emits them.
 */
package com.calveto.android.reader.wheelers.ui.reader

import kotlinx.coroutines.CoroutineScope

internal class WebInterfaceEventsJob(private val activity: EPFReaderActivity) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.webInterface.webInterfaceFlow.collect(WebInterfaceEventCollector(activity))
    }
}
