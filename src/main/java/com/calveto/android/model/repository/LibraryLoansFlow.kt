package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow に対して、EntityBook を Book に変換して収集します。
 * この Flow は、LibraryLoansCollector を使用して、Flow の変換を行います。
 * Flow の変換は、Flow のコレクターから呼び出されます。
 */
internal class LibraryLoansFlow : Flow<List<Book>> {

    lateinit var upstream: Flow<List<EntityBook>>

    /**
     * The upstream property must be assigned before the first collect; otherwise lateinit access
     * throws UninitializedPropertyAccessException.
     */
    override suspend fun collect(collector: FlowCollector<List<Book>>) {
        upstream.collect(
            collector = LibraryLoansCollector(collector),
        )
    }
}
