/*
 * Narrows each emitted library to its patron token; a null library yields null.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Library?>.toPatronTokenFlow(): Flow<String?> = map { library -> library?.patronToken }
