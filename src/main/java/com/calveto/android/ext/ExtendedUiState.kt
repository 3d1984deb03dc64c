package com.calveto.android.ext

/**
 * Represents the possible states of a UI element that may be asynchronous or dependent on external data.
 * This sealed class provides a type-safe way to handle loading, success, and error states.
 *
 * @param T The type of the data held in a successful state.
 */
sealed class ExtendedUiState<out T> {

    /**
     * Represents a state where a background operation is in progress.
     * This state is typically used to show a loading indicator.
     */
    data object InProgress : ExtendedUiState<Nothing>()

    /**
     * Represents a state where an operation has completed successfully.
     *
     * @param data The resulting data from the successful operation.
     */
    data class Success<out T>(val data: T?) : ExtendedUiState<T>()

    /**
     * Represents a state where an operation has failed.
     *
     * @param message An optional human-readable message describing the error.
     * @param throwable An optional exception that caused the error.
     */
    data class Error(val message: String? = null, val throwable: Throwable?) : ExtendedUiState<Nothing>()
}
