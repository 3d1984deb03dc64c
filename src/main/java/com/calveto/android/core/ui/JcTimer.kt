/*
 * Runs an Android CountDownTimer for as long as the composable stays in composition, passing each
 * tick and the finish to the caller's lambdas. The effect starts the timer on entry and cancels it
 * on dispose, so a changed key cancels the running timer and starts a new one from the full
 * duration.
 */
package com.calveto.android.core.ui

import android.os.CountDownTimer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun JcTimer(key: Any? = Unit, durationMs: Long, intervalMs: Long, onTick: (secondsLeft: Long) -> Unit, onCompleted: () -> Unit ) {
    DisposableEffect(key) {
        val timer = object : CountDownTimer(durationMs, intervalMs) {
            override fun onTick(millisUntilFinished: Long) {
                // The value passed on is the remaining milliseconds that CountDownTimer reports.
                onTick(millisUntilFinished)
            }
            override fun onFinish() {
                onCompleted()
            }
        }
        timer.start()
        onDispose { timer.cancel() }
    }
}

@Composable
fun JcTimer(key1: Any? = Unit, key2: Any? = Unit, durationMs: Long, intervalMs: Long, onTick: (secondsLeft: Long) -> Unit, onCompleted: () -> Unit ) {
    // Works like the single-key version, but restarts when either key changes.
    DisposableEffect(key1, key2) {
        val timer = object : CountDownTimer(durationMs, intervalMs) {
            override fun onTick(millisUntilFinished: Long) {
                onTick(millisUntilFinished)
            }
            override fun onFinish() {
                onCompleted()
            }
        }
        timer.start()
        onDispose { timer.cancel() }
    }
}
