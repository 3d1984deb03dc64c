package com.calveto.android.reader.wheelers.ui.reader.components

/**
 * Enum representing different loading states.
 */
enum class LoadingState {
    IDLE,
    LOADING,
    EMPTY
}
