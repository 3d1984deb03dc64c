/*
 * Maps a flow of book lists to a flow of their counts by collecting it through
 * LoanBookCountCollector.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Book
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoanBookCountFlow(private val flow: Flow<List<Book>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(LoanBookCountCollector(collector))
    }
}
