/*
 * Adapts a flow of library entity lists into domain library lists: every collect collects the
 * wrapped flow through AvailableLibraryListCollector, which maps each emission.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvailableLibraryListFlow(private val flow: Flow<List<EntityLibrary>>) : Flow<List<Library>> {
    override suspend fun collect(collector: FlowCollector<List<Library>>) {
        flow.collect(AvailableLibraryListCollector(collector))
    }
}
