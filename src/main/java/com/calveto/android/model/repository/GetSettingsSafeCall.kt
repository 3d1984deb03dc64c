package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntitySetting
import com.calveto.android.domain.mapper.toEntitySetting
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Every setting is mapped to an entity; one failed mapping turns the whole result into Error with
 * no partial list.
 */
suspend fun Repository.getSettingsSafeCall(): ResultWrapper<List<EntitySetting>> {
    return try {
        val response = patronService.getProfileSettings()
        val list = response.map {
            it.toEntitySetting()
        }
        ResultWrapper.Success(list)
    } catch (error: Throwable) {
        Timber.e(error)
        ResultWrapper.Error(error)
    }
}
