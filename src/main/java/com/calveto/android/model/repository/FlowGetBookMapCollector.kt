/*
 * Converts each emitted book entity to a domain Book with toBook and forwards the result
 * downstream. A null entity is forwarded as null.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book
import com.calveto.android.domain.mapper.toBook

import kotlinx.coroutines.flow.FlowCollector

class FlowGetBookMapCollector(
    private val collector: FlowCollector<Book?>,
) : FlowCollector<EntityBook?> {
    override suspend fun emit(value: EntityBook?) {
        collector.emit(value?.toBook())
    }
}
