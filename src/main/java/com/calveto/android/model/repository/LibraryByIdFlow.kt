package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary を Library に変換して収集します。
 * この Flow は、LibraryByIdCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class LibraryByIdFlow(
    private val upstream: Flow<EntityLibrary?>,
) : Flow<Library> {

    /**
     * Each collect call wraps the given collector afresh, so the flow stays cold and every
     * collector runs its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Library>) {
        upstream.collect(
            collector = LibraryByIdCollector(collector),
        )
    }
}
