/*
 * Applies profile setting changes and reports the outcome as a ResultWrapper instead of throwing.
 * When connected, a successful remote update returns the result of getSettings; any other remote
 * result saves each change locally and returns Success(Unit). When offline, changes are saved
 * locally and Success(Unit) is returned.
 */
package com.calveto.android.repository

import com.calveto.android.data.remote.model.DtoProfileRequest
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.updateSettingsSafe(
    isConnected: Boolean,
    profileRequests: List<DtoProfileRequest>
): ResultWrapper<Any?> =
    try {
        if (isConnected) {

            updateSettingsRemote(profileRequests).run {
                if (this is ResultWrapper.Success<*>) {
                    ResultWrapper.Success(getSettings())
                } else {
                    profileRequests.forEach {
                        saveSetting(it.path ?: "", it.value.toBoolean())
                    }
                    ResultWrapper.Success(Unit)
                }
            }

        } else {

            profileRequests.forEach {
                saveSetting(it.path ?: "", it.value.toBoolean())
            }

            // Also updates stored rows whose path matches a request, applying that request's
            // value.
            database.settingDao().getAll().forEach { setting ->
                profileRequests.find { it.path == setting.path }?.let {
                    database.settingDao().update(setting.path, it.value.toBoolean())
                }
            }
            ResultWrapper.Success(Unit)
        }
    } catch (e: Throwable) {
        Timber.e(e)
        ResultWrapper.Error(e)
    }
