/*
 * Converts each upstream list of library entities to Library objects with toLibrary and emits the
 * mapped list downstream, one emission per upstream list.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toLibrary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary を Library に変換して収集します。
 */
internal class OfflineLibrariesCollector(
    private val downstream: FlowCollector<List<Library>>,
) : FlowCollector<List<EntityLibrary>> {

    override suspend fun emit(value: List<EntityLibrary>) {
        // Order and length are kept, so an empty list yields an empty list.
        downstream.emit(
            value.map(EntityLibrary::toLibrary),
        )
    }
}
