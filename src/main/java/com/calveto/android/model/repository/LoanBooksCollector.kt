/*
 * Maps every book entity list from upstream to a list of Book with toBook, keeping element order,
 * and emits it downstream once per upstream emission.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book
import com.calveto.android.domain.mapper.toBook

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityBook を Book に変換して収集します。
 * 子コレクターとして、Flow の変換に使用します。
 */
internal class LoanBooksCollector(
    private val downstream: FlowCollector<List<Book>>,
) : FlowCollector<List<EntityBook>> {

    override suspend fun emit(value: List<EntityBook>) {
        // Empty input emits an empty list.
        downstream.emit(
            value.map(EntityBook::toBook),
        )
    }
}
