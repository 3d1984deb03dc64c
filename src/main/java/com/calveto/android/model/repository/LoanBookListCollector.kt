/*
 * Wraps a collector of domain books so it takes lists of book entities, converting every element
 * with toBook before forwarding the new list.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book
import com.calveto.android.domain.mapper.toBook
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class LoanBookListCollector<T>(private val collector: FlowCollector<List<Book>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as List<EntityBook>).map { it.toBook() })
    }
}
