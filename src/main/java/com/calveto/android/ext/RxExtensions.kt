package com.calveto.android.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import rx.Observable
import rx.Subscription

/**
 * Resubscribes only when key1 or key2 changes; a new Observable passed with the same keys keeps
 * the old subscription.
 */
@Composable
fun <T> Observable<T>.subscribeAsState(
    initialValue: T,
    key1: Any?,
    key2: Any?,
    onError: (Throwable) -> Unit
): State<T> = asState(initialValue, key1, key2) { subscribe(it, onError) }

@Composable
fun <T> Observable<T>.subscribeAsState(
    initialValue: T,
    onError: (Throwable) -> Unit
): State<T> = asState(initialValue) { subscribe(it, onError) }

// Holds the latest emitted value in a state; the subscription is restarted when the receiver changes
@Composable
inline fun <T : R, R, S> S.asState(
    initial: R,
    crossinline subscribe: S.((T) -> Unit) -> Subscription
): State<R> {
    // Remembered without keys, so after a restart the state keeps the last emitted value until the
    // new source emits, not initial.
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe(this@asState) { state.value = it }
        onDispose {
            // Unsubscribing on dispose or restart stops a stale source from writing into the
            // state.
            disposable.unsubscribe()
        }
    }
    return state
}

// Same as above, but the subscription is restarted when one of the keys changes
@Composable
inline fun <T : R, R, S> S.asState(
    initial: R,
    key1: Any?,
    key2: Any?,
    crossinline subscribe: S.((T) -> Unit) -> Subscription
): State<R> {
    val state = remember { mutableStateOf(initial) }
    // The receiver is not a key here, so swapping the source alone does not resubscribe.
    DisposableEffect(key1, key2) {
        val disposable = subscribe(this@asState) { state.value = it }
        onDispose {
            disposable.unsubscribe()
        }
    }
    return state
}

// Same as above, but the subscription is restarted when the key changes
@Composable
inline fun <T : R, R, S> S.asState(
    initial: R,
    key1: Any?,
    crossinline subscribe: S.((T) -> Unit) -> Subscription
): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(key1) {
        val disposable = subscribe(this@asState) { state.value = it }
        onDispose {
            disposable.unsubscribe()
        }
    }
    return state
}
