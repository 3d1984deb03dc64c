/*
 * Collects the stored profiles for a library into the collector.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.domain.Library
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun Repository.emitProfileFor(collector: FlowCollector<EntityProfile?>, library: Library?) {
    // Without a library, a single null is emitted, so the collector still gets a value instead of
    // nothing.
    val flow = library?.let { database.getProfileDao().observeProfilesByLibrary(library.id) } ?: flowOf<EntityProfile?>(null)
    collector.emitAll(flow)
}
