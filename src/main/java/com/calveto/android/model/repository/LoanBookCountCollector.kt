/*
 * Forwards only the size of each emitted book list, so an empty list emits 0.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Book
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class LoanBookCountCollector<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as List<Book>).size)
    }
}
