/*
 * Fetches notifications for the patron token and wraps the response unchanged in Success, or logs
 * and returns Error.
 */
package com.calveto.android.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.getNotificationsSafe(patronToken: String) =
    try {
        ResultWrapper.Success(patronService.getNotifications(patronToken))
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
