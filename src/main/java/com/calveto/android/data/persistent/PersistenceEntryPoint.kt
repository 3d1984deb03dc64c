/*
 * Lets code outside Hilt injection fetch the persistence object and a coroutine scope from the
 * application-level component.
 */
package com.calveto.android.data.persistent

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PersistenceEntryPoint {
    fun getPersistence(): Persistence
    fun getCoroutineScope(): CoroutineScope
}
