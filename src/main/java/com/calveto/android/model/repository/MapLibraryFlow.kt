/*
 * Maps each emitted library entity to its domain form, passing null through so an absent library
 * stays null.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toLibrary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<EntityLibrary?>.toLibraryFlow(): Flow<Library?> = map { library -> library?.toLibrary() }
