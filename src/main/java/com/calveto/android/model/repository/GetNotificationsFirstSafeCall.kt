/*
 * Takes the first emission of the libraryEntities flow and requests notifications with its patron
 * token, wrapping the result or any thrown error.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.entity.serialized.notification.DtoNotification
import com.calveto.android.ext.ResultWrapper
import kotlinx.coroutines.flow.first
import timber.log.Timber

suspend fun Repository.getNotificationsFirstSafeCall(): ResultWrapper<DtoNotification> {
    try {
        // first() suspends until the flow emits; a null entity falls back to an empty token
        // instead of failing here.
        val token = libraryEntities.first()?.patronToken ?: ""
        val notification = patronService.getNotifications(token)
        return ResultWrapper.Success(notification)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
