/*
 * Converts each emitted profile entity to a domain profile, passing null through so a missing
 * profile stays null.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityProfile
import com.calveto.android.domain.Profile
import com.calveto.android.domain.mapper.toProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<EntityProfile?>.toProfileFlow(): Flow<Profile?> =
    map { profile -> profile?.toProfile() }
