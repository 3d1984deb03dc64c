package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary を Library に変換して収集します。
 * この Flow は、OfflineLibrariesCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class OfflineLibrariesFlow(
    private val upstream: Flow<List<EntityLibrary>>,
) : Flow<List<Library>> {

    /**
     * Collection is delegated per call, so the flow stays cold and each subscriber triggers its
     * own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<List<Library>>) {
        upstream.collect(
            collector = OfflineLibrariesCollector(collector),
        )
    }
}
