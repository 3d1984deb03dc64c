/*
 * Passes each count downstream as a flag: 3 emits true, while 0 or any negative count emits false.
 */
package com.calveto.android.model.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow を Boolean に変換して収集します。
 * 子コレクターとして、Flow の変換に使用します。
 */
internal class ActiveLoanBooksCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        downstream.emit(value > 0)
    }
}
