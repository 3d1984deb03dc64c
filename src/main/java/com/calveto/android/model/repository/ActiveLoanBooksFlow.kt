package com.calveto.android.model.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow を Boolean に変換して収集します。
 * この Flow は、ActiveLoanBooksCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class ActiveLoanBooksFlow(
    private val upstream: Flow<Int>,
) : Flow<Boolean> {

    /**
     * Each Int from upstream yields exactly one Boolean, so repeated equal counts emit repeated
     * equal values.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            collector = ActiveLoanBooksCollector(collector),
        )
    }
}
