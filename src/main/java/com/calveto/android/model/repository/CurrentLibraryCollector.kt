/*
 * Adapts a Library collector to receive nullable library entities, converting each non-null one
 * with toLibrary and forwarding it, so downstream never sees null.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toLibrary
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class CurrentLibraryCollector<T>(private val collector: FlowCollector<Library>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null entities are skipped rather than emitted
        (value as EntityLibrary?)?.toLibrary()?.let { collector.emit(it) }
    }
}
