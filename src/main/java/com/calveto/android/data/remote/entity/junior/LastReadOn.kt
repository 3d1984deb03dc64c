/*
 * Lets implementers expose a last-read ISO date-time string and derive a millisecond value from
 * it.
 */
package com.calveto.android.data.remote.entity.junior

import com.calveto.android.ext.toMillis
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

interface LastReadOn {

    val lastReadOn: String?

    val lastReadOnMillis: Long?
        get() = runCatching {
            // A missing string gives null, and a string that fails to parse is logged and also
            // gives null.
            lastReadOn?.let { LocalDateTime.parse(it).toMillis() }
        }.onFailure {
            Timber.tag("Junior").d("Failed to convert LastReadOn: $lastReadOn")
        }.getOrNull()
}
