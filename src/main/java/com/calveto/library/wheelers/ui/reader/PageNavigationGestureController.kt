/*
 * Turns raw touches on one view into page navigation events. A horizontal drag past a pixel
 * threshold goes to the swipe listener, and a short touch in the left or right third goes to the
 * click listener. The down position and time stored on ACTION_DOWN are compared on ACTION_UP, so
 * the events must arrive in that order. The listener is attached during construction.
 */
package com.calveto.library.wheelers.ui.reader

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.TapEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@SuppressLint("all")
class PageNavigationGestureController(
    private val view: View,
    private val clickListener: ((TapEvent) -> Unit?)?,
    private val swipeListener: ((TapEvent) -> Unit?)?
) {
    private var downX = 0f
    private var downY = 0f
    private var upX = 0f
    private var upY = 0f
    private var downTime = 0L
    /**
     * In pixels; a drag counts as a swipe only when it moves more than this horizontally and less
     * than this vertically.
     */
    private val swipeThreshold = 100
    private val tapSlop = 150
    /**
     * Splits the width into thirds with integer division; with a 900-pixel view, downs below 300
     * mean previous and above 600 mean next.
     */
    private val zoneDivisor = 3

    private val pendingJobs = mutableListOf<Job>()

    var bounds: Rect? = null

    init {
        attachTouchListener()
    }

    // Horizontal swipes go to the swipe listener; taps in the left or right third page back or forward
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                upX = event.x
                upY = event.y
                val dx = upX - downX
                val dy = upY - downY
                val deltaTime  = System.currentTimeMillis()
                // A tap is any touch released before the system long-press timeout, measured from
                // ACTION_DOWN.
                var isTap = Math.abs(downTime - deltaTime) < ViewConfiguration.getLongPressTimeout()

                // Swipes are checked first, so a drag with dx 150 and dy 40 reports PREVIOUS to
                // the swipe listener whichever zone it started in.
                if (dx > swipeThreshold && Math.abs(dy) < swipeThreshold) {
                    swipeListener?.invoke(TapEvent.PREVIOUS)
                } else if (dx < -swipeThreshold && Math.abs(dy) < swipeThreshold) {
                    swipeListener?.invoke(TapEvent.NEXT)
                } else if (downX < view.width / zoneDivisor && isTap) {
                    clickListener?.invoke(TapEvent.PREVIOUS)
                } else if (downX > view.width * 2 / zoneDivisor && isTap) {
                    clickListener?.invoke(TapEvent.NEXT)
                } else {
                    // Middle-third touches, long presses in the side zones and drags below the
                    // thresholds all report TAP.
                    clickListener?.invoke(TapEvent.TAP)
                }
            }
        }
        // Returning false lets the view handle the event as usual.
        return false
    }

    fun cancelJobs() {
        pendingJobs.forEach { it.cancel() }
    }

    fun attachTouchListener() {
        view.setOnTouchListener { v, event -> handleTouch(v, event) }
    }

    private suspend fun startLambdaWithDelay(
        lambda: () -> Unit
    ) {
        delay(250L)
        lambda()
    }
}
