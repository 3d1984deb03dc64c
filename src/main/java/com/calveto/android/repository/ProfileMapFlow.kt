/*
 * Presents a flow of stored profile entities as a flow of domain profiles; collecting it collects
 * the source through ProfileMapCollector, which converts each value.
 */
package com.calveto.android.repository

import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.domain.Profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ProfileMapFlow(
    private val source: Flow<EntityProfile?>
) : Flow<Profile?> {

    override suspend fun collect(collector: FlowCollector<Profile?>) =
        source.collect(ProfileMapCollector(collector))
}
