package com.calveto.android.ext

/**
 * Outcome of a call: a value, a loading marker, or an error carrying a WheelersError.
 */
sealed class ResultWrapper<out T> {
    data class Error(val apiError: WheelersError) : ResultWrapper<Nothing>() {
        constructor(throwable: Throwable) : this(
            WheelersError.fromThrowable(throwable)
        )

        val cause: Throwable
            get() = apiError.throwable
    }
    data object Loading : ResultWrapper<Nothing>()
    data class Success<out T>(val value: T) : ResultWrapper<T>()

    /**
     * Returns the value or throws the error.
     */
    val getOrThrow: Any?
        get() {
            if (this is Success<*>) {
                return value
            }
            else if (this is Error) {
                throw apiError.throwable
            }
            else {
                // Reached for Loading, which has no value or error to return.
                throw Throwable("Unknown the result type $this")
            }
        }


    /**
     * Maps the result type to a UI state.
     *
     * @param ifSuccess add it if you need transform from Success<T> to UI state previously
     */
    fun toUiState(ifSuccess: Any?): ExtendedUiState<Any?> {
        // For Success the wrapped value is ignored; ifSuccess is passed as the UI data instead.
        return when(this) {
            is Success -> {
                ExtendedUiState.Success(
                    data = ifSuccess
                )
            }

            is Loading -> {
                ExtendedUiState.InProgress
            }

            is Error -> {
                ExtendedUiState.Error(
                    throwable = this.apiError.throwable
                )
            }
        }
    }

    /**
     * If ok then return it, else return null
     */
    fun getDataOrNull(): T? {
        return (this as? Success)?.value
    }
}
