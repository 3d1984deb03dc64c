package com.calveto.android.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntityProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Emits the stored profile of the given library, or null when there is no library.
@Suppress("UNCHECKED_CAST")
private suspend fun Repository.emitProfileForLibrary(
    collector: FlowCollector<@kotlin.jvm.JvmSuppressWildcards EntityProfile?>,
    library: EntityLibrary?
) {
    // Falls back to a single null when there is no library or the DAO yields no flow, so
    // collectors always see a value.
    collector.emitAll(
        if (library != null) database
            .profileDao()
            .profileFlowByLibrary(library.id)
            as Flow<EntityProfile?>? ?: flowOf(null) else flowOf(null)
    )
}
