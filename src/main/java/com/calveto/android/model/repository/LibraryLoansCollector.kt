/*
 * Converts each emitted list of book entities to Book objects with toBook and forwards the result
 * downstream in the same order.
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
internal class LibraryLoansCollector(
    private val downstream: FlowCollector<List<Book>>,
) : FlowCollector<List<EntityBook>> {

    override suspend fun emit(value: List<EntityBook>) {
        // An empty upstream list still emits an empty list.
        downstream.emit(
            value.map(EntityBook::toBook),
        )
    }
}
