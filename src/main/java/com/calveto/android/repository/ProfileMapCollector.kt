/*
 * Adapts a collector of domain profiles to accept stored profile entities: each non-null entity is
 * converted with toProfile and passed on, and null passes through as null.
 */
package com.calveto.android.repository

import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.domain.Profile
import com.calveto.android.domain.mapper.toProfile

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMapCollector(
    private val collector: FlowCollector<@kotlin.jvm.JvmSuppressWildcards Profile?>
) : FlowCollector<@kotlin.jvm.JvmSuppressWildcards EntityProfile?> {

    override suspend fun emit(value: EntityProfile?) = collector.emit(value?.toProfile())
}
