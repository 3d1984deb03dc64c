/*
 * Provides two settings reads: one from the patron service mapped to storage entities, and one
 * from the local settings table mapped to domain ProfileSetting values; both log failures and wrap
 * them as Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntitySetting
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.mapper.toEntitySetting
import com.calveto.android.domain.mapper.toProfileSetting
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.getSettingsSafeCall(): ResultWrapper<List<EntitySetting>> {
    return try {
        val response = patronService.getProfileSettings()
        // The remote list is converted here but not written to the database.
        val list = response.map {
            it.toEntitySetting()
        }
        ResultWrapper.Success(list)
    } catch (error: Throwable) {
        Timber.e(error)
        ResultWrapper.Error(error)
    }
}

/**
 * Reads only the local settings DAO, so it returns whatever was last stored, possibly an empty
 * list, without a network call.
 */
internal suspend fun Repository.getLocalSettingsSafeCall(): ResultWrapper<List<ProfileSetting>> =
    try {
        val settings = database.getSettingsDao().getSettings().map(EntitySetting::toProfileSetting)
        ResultWrapper.Success(settings)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
