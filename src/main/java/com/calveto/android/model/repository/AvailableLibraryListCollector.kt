/*
 * Wraps a collector of domain libraries so it can take lists of library entities, mapping each
 * list element by element through toLibrary before forwarding it.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toLibrary
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AvailableLibraryListCollector<T>(private val collector: FlowCollector<List<Library>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as List<EntityLibrary>).map { it.toLibrary() })
    }
}
