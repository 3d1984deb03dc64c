/*
 * Models a load that is in progress, succeeded with a value, or failed.
 */
package com.calveto.android.ext

sealed class UiState<out T> {
    data object InProgress : UiState<Nothing>()
    data class Success<T>(val data: T) : UiState<T>()
    data object Failed : UiState<Nothing>()
}
