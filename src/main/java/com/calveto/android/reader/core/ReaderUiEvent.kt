/*
 * One-off reader UI events: a no-internet dialog that finishes, or a coded error.
 */
package com.calveto.android.reader.core

sealed class ReaderUiEvent {
    data object ShowNoInternetDialogFinish : ReaderUiEvent()
    data class ReaderInfoError(val code: Int) : ReaderUiEvent() {
        /**
         * The type is computed on each call.
         */
        fun getType() = code.toReaderErrorType
    }

}
