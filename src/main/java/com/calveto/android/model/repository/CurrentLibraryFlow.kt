/*
 * Turns a flow of nullable library entities into a flow of Library by collecting it through
 * CurrentLibraryCollector on every collect call.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentLibraryFlow(private val flow: Flow<EntityLibrary?>) : Flow<Library> {
    override suspend fun collect(collector: FlowCollector<Library>) {
        flow.collect(CurrentLibraryCollector(collector))
    }
}
