/*
 * Adapts a flow of book entity lists to domain book lists by collecting it through
 * LoanBookListCollector, which maps each emission.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoanBookListFlow(private val flow: Flow<List<EntityBook>>) : Flow<List<Book>> {
    override suspend fun collect(collector: FlowCollector<List<Book>>) {
        flow.collect(LoanBookListCollector(collector))
    }
}
