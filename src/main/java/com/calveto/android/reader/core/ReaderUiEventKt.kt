/*
 * Maps an Int error code to a ReaderErrorType, and any code matching neither constant becomes
 * Unknown.
 */
@file:JvmName("ReaderUiEventKt")

package com.calveto.android.reader.core

val Int.toReaderErrorType: ReaderErrorType
    get() = when (this) {
        UNAUTHORIZED -> ReaderErrorType.Unauthorized
        FORBIDDEN -> ReaderErrorType.NoAccess
        else -> ReaderErrorType.Unknown
    }
