/*
 * Converts each nullable library entity to a Library with toLibrary and forwards it downstream.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toLibrary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityLibrary を Library に変換して収集します。
 * 子コレクターとして、Flow の変換に使用します。
 */
internal class LibraryByIdCollector(
    private val downstream: FlowCollector<Library>,
) : FlowCollector<EntityLibrary?> {

    /**
     * A null value emits nothing rather than failing, so downstream receives only converted
     * libraries.
     */
    override suspend fun emit(value: EntityLibrary?) {
        (value?.toLibrary())?.let { downstream.emit(it) }
    }
}
