/*
 * Finds the library whose login URL contains the given host, searching by the host's first label.
 */
package com.calveto.android.repository

import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.getLibraryByHostSafe(host: String) =
    try {
        // For "a.b.c" the search term is "a"; a host without dots is used whole.
        val name = host.split(".").first()
        // first page, up to 50 results
        val dto = bearerService.searchLibraries(name, null, 1, 50, null)
        val list = dto.resultList.orEmpty()
        // Gives Success(null) when no first-page result matches; a null loginUrl never matches.
        val library = list.firstOrNull { it.loginUrl?.contains(host) == true }?.toLibrary()

        ResultWrapper.Success(library)
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
