/*
 * A closed set of reader error kinds that when expressions can match exhaustively.
 */
package com.calveto.android.reader.core

sealed class ReaderErrorType {
    data object NoAccess : ReaderErrorType()
    data object Unauthorized : ReaderErrorType()
    data object Unknown : ReaderErrorType()
}
