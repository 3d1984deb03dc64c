/*
 * Wraps Guava Stopwatch calls in runCatching, so errors such as starting a running watch are
 * swallowed.
 */
package com.calveto.android.service

import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

fun Stopwatch.takeElapsedSecondsAndReset(): Long {
    // Seconds are read before reset clears them.
    return elapsedSeconds().also { reset() }
}

fun Stopwatch.elapsedSeconds(): Long {
    return runCatching { elapsed(TimeUnit.SECONDS) }.getOrDefault(0)
}

fun Stopwatch.startTimer() {
    runCatching { start() }
}

fun Stopwatch.stopTimer() {
    runCatching { stop() }
}
