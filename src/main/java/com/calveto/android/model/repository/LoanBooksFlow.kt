package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityBook を Book に変換して収集します。
 * この Flow は、LoanBooksCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class LoanBooksFlow(
    private val upstream: Flow<List<EntityBook>>,
) : Flow<List<Book>> {

    /**
     * A new collector is built per collect call, so repeated collection reruns upstream rather
     * than sharing one subscription.
     */
    override suspend fun collect(collector: FlowCollector<List<Book>>) {
        upstream.collect(
            collector = LoanBooksCollector(collector),
        )
    }
}
