/*
 * Enumerates three loading states: idle, loading and empty.
 */
package com.calveto.library.wheelers.ui.reader.search

enum class LoadingState {
    IDLE, LOADING, EMPTY
}
