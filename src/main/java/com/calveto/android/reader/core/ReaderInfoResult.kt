/*
 * Holds the outcome of a reader info request: success with optional data, or an error carrying the
 * HTTP status code.
 */
package com.calveto.android.reader.core

import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo

sealed class ReaderInfoResult {
    data class Success(val readerInfo: DtoReaderInfo? = null) : ReaderInfoResult()
    data class Error(val httpCode: Int) : ReaderInfoResult()
}
