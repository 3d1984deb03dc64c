/*
 * Reads every stored setting from the database and maps each to a profile setting, logging any
 * Throwable and returning it as Error.
 */
package com.calveto.android.repository

import com.calveto.android.domain.mapper.toProfileSetting
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal fun Repository.getLocalSettingsSafe() =
    try {
        val local = database.settingDao().getAll()
        ResultWrapper.Success(local.map { it.toProfileSetting() })
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
