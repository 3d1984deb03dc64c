/*
 * Gives any model that holds a last-read date string a parsed epoch-millisecond value.
 */
package com.calveto.android.data.remote.model.junior

import com.calveto.android.ext.toMillis

import kotlinx.datetime.LocalDateTime

import timber.log.Timber

interface LastReadOn {
    val lastReadOn: String?

    fun getLastReadOnMillis(): Long? {
        // Any parse or conversion failure is logged and returned as null.
        return try {
            lastReadOn?.let { LocalDateTime.parse(it).toMillis() }
        } catch (e: Throwable) {
            Timber.tag("Junior").e("Failed to convert LastReadOn: $lastReadOn")
            null
        }
    }
}
