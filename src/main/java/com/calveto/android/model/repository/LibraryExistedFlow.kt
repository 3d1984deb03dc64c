package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary の有無を Boolean に変換して収集します。
 * この Flow は、LibraryExistedCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class LibraryExistedFlow : Flow<Boolean> {

    lateinit var upstream: Flow<EntityLibrary?>

    /**
     * The upstream must be set before collecting, otherwise lateinit access throws; each collect
     * call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = LibraryExistedCollector(collector),
        )
    }
}
