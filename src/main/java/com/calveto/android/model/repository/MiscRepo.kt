/*
 * Wraps each remote call of MiscService in a suspend function that runs on the IO dispatcher and
 * returns a ResultWrapper. A returned value becomes Success. Any Throwable thrown by the call or
 * by mapping is logged through Timber and returned as Error, so callers check the wrapper instead
 * of catching.
 */
package com.calveto.android.model.repository

import android.os.Build
import com.calveto.android.data.remote.MiscService
import com.calveto.android.data.remote.entity.DtoFeedback
import com.calveto.android.domain.mapper.toSavedListItem
import com.calveto.android.ext.ResultWrapper
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class MiscRepo(
    private val miscService: MiscService,
) {
    /**
     * The Success payload is whatever the service returns for the given name, passed on unmapped.
     */
    suspend fun addSavedList(listName: String) = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(miscService.addSavedList(listName))
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }

    /**
     * A missing response body gives Success(null), not Error. Otherwise the body text is returned
     * with surrounding whitespace trimmed.
     */
    suspend fun getAppVersion() = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(
                miscService.getAppVersion().body()?.string()?.trim()
            )
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }

    suspend fun getSavedList() = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(miscService.getSavedList().map { it.toSavedListItem() }.toList())
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }

    suspend fun getTitleRequestFilters() = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(miscService.getTitleRequestFilters())
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }

    /**
     * A non-2xx reply gives Success(false), not Error. With RELEASE "14" and MODEL "M1", the
     * device field reads "Android 14 - M1".
     */
    suspend fun sendFeedback(subject: String, body: String) = withContext(Dispatchers.IO) {
        try {
            val model = Build.MODEL
            val os = Build.VERSION.RELEASE
            ResultWrapper.Success(
                miscService.sendFeedback(
                    DtoFeedback(
                        subject,
                        body,
                        "Android $os - $model",
                        "3.3.40",
                    )
                ).isSuccessful
            )
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }
}
