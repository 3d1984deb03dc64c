/*
 * Adapts a flow of nullable book entities into a flow of domain books by wrapping each downstream
 * collector, so the mapping runs only when the flow is collected.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Book

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowGetBookMap(
    private val upstream: Flow<EntityBook?>,
) : Flow<Book?> {
    override suspend fun collect(collector: FlowCollector<Book?>) {
        upstream.collect(
            FlowGetBookMapCollector(
                collector = collector,
            )
        )
    }
}
