/*
 * Wraps a Unit flow so each upstream signal emits a tap event read from the fragment's current
 * state.
 */
package com.calveto.library.wheelers.ui.reader

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.TapEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TapEventFlow(
    private val upstream: Flow<Unit>,
    private val fragment: EPFReaderFragment
) : Flow<TapEvent?> {
    override suspend fun collect(collector: FlowCollector<TapEvent?>) {
        // A new collector is built on each collection.
        upstream.collect(TapEventCollector(collector, fragment))
    }

}
