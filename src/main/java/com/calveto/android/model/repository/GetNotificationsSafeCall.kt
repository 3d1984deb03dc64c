/*
 * Requests notifications for an explicit patron token, unlike getNotificationsFirstSafeCall, which
 * reads the token from the stored libraries; any Throwable is logged and returned as Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.entity.serialized.notification.DtoNotification
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.getNotificationsSafeCall(patronToken: String): ResultWrapper<DtoNotification> {
    try {
        val notification = patronService.getNotifications(patronToken)
        return ResultWrapper.Success(notification)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
