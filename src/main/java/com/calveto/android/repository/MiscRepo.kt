/*
 * Wraps remote calls for saved lists, the app version, title-request filters and feedback so that
 * callers get a ResultWrapper instead of an exception. Each suspend method switches to
 * Dispatchers.IO, calls one MiscService method, reshapes the reply where needed and returns
 * Success. Any Throwable is logged through Timber and returned as Error. The methods share no
 * state beyond the injected service, so they can be called in any order.
 */
package com.calveto.android.repository

import android.os.Build
import com.calveto.android.data.remote.MiscService
import com.calveto.android.data.remote.entity.DtoFeedback
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import com.calveto.android.domain.SavedListItem
import com.calveto.android.domain.mapper.toSavedListItem
import com.calveto.android.ext.ResultWrapper
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class MiscRepo(
    private val miscService: MiscService
) {

    suspend fun addSavedList(listName: String): ResultWrapper<Boolean> = withContext(Dispatchers.IO) {
        try {
            val result = miscService.addSavedList(listName)
            // The service's Boolean is passed through unchanged, so a false reply is still a
            // Success.
            ResultWrapper.Success(result)
        } catch (error: Throwable) {
            Timber.e(error)
            ResultWrapper.Error(error)
        }
    }

    suspend fun getAppVersion(): ResultWrapper<String?> = withContext(Dispatchers.IO) {
        try {
            val result = miscService.getAppVersion()
            // A missing body yields Success(null) rather than Error, and surrounding whitespace is
            // trimmed, so a body of "x\n" becomes "x".
            ResultWrapper.Success(result.body()?.string()?.trim())
        } catch (error: Throwable) {
            Timber.e(error)
            ResultWrapper.Error(error)
        }
    }

    suspend fun getSavedList(): ResultWrapper<List<SavedListItem>> = withContext(Dispatchers.IO) {
        try {
            val result = miscService.getSavedList()
            // Each item is mapped through toSavedListItem, and an empty reply gives Success with
            // an empty list.
            ResultWrapper.Success(result.map { it.toSavedListItem() }.toList())
        } catch (error: Throwable) {
            Timber.e(error)
            ResultWrapper.Error(error)
        }
    }

    suspend fun getTitleRequestFilters(): ResultWrapper<List<DtoTitleRequestFilter>> = withContext(Dispatchers.IO) {
        try {
            val result = miscService.getTitleRequestFilters()
            ResultWrapper.Success(result)
        } catch (error: Throwable) {
            Timber.e(error)
            ResultWrapper.Error(error)
        }
    }

    suspend fun sendFeedback(subject: String, body: String): ResultWrapper<Boolean> = withContext(Dispatchers.IO) {
        try {
            // Built from the running device, in the form "Android <release> - <model>".
            val deviceInfo = "Android ${Build.VERSION.RELEASE} - ${Build.MODEL}"
            val result = miscService
                .sendFeedback(
                    DtoFeedback(
                        subject,
                        body,
                        deviceInfo,
                        "3.2.15"
                    )
                ).isSuccessful
            // A non-2xx response yields Success(false), so only a thrown exception becomes Error.
            ResultWrapper.Success(result)
        } catch (error: Throwable) {
            Timber.e(error)
            ResultWrapper.Error(error)
        }
    }
}
