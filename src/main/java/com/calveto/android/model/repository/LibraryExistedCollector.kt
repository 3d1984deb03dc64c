/*
 * Reports whether each upstream library entity is present by forwarding one Boolean downstream for
 * every value received.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary の有無を Boolean に変換して収集します。
 * 子コレクターとして、Flow の変換に使用します。
 */
internal class LibraryExistedCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<EntityLibrary?> {

    override suspend fun emit(value: EntityLibrary?) {
        // Null gives false; any entity gives true.
        downstream.emit(value != null)
    }
}
