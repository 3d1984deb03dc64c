package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntitySetting
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.mapper.toProfileSetting
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Any failure, including one thrown while mapping a row, is logged and returned as Error instead
 * of propagating; an empty table yields Success with an empty list.
 */
internal suspend fun Repository.getSettingsSafeCall(): ResultWrapper<List<ProfileSetting>> =
    try {
        val settings = database.settingDao().getAll().map(EntitySetting::toProfileSetting)
        ResultWrapper.Success(settings)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
