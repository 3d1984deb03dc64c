/*
 * Turns a flow of entity lists into a flow of domain book lists by routing each collection through
 * SpecialBooksMapCollector, where the mapping and filtering happen.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialBooksMap(private val upstream: Flow<List<EntityBook>>) : Flow<List<Book>> {
    override suspend fun collect(collector: FlowCollector<List<Book>>) {
        upstream.collect(SpecialBooksMapCollector(collector))
    }
}
