package com.calveto.library.wheelers.ui.reader

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.TapEvent
import kotlinx.coroutines.flow.FlowCollector

class TapEventCollector(
    private val collector: FlowCollector<TapEvent?>,
    private val fragment: EPFReaderFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // A pending tap is passed on as is; anything else yields the current page navigation event.
        val tapEvent = fragment.tapEventState.value.takeIf {
            it == TapEvent.TAP
        } ?: fragment.pageNavSate.value
        // A null result is emitted too and is handled downstream as a non-navigation event.
        collector.emit(tapEvent)
    }
}
