/*
 * Runs an Android CountDownTimer while this composable is in composition and passes each tick's
 * remaining milliseconds and the finish to the caller's callbacks.
 */
package com.calveto.ui_components.ui

import android.os.CountDownTimer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun JcTimer(
    key: Any? = Unit,
    millisInFuture: Long,
    countDownInterval: Long,
    onTick: (Long) -> Unit,
    onCompleted: () -> Unit,
) {
    // A new key disposes the running timer and starts a fresh one with the full duration.
    DisposableEffect(key) {
        val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(remainMs: Long) {
                onTick(remainMs)
            }

            override fun onFinish() {
                onCompleted()
            }
        }.start()

        onDispose { timer.cancel() }
    }
}
