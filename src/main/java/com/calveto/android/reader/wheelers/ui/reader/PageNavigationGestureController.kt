package com.calveto.android.reader.wheelers.ui.reader

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.calveto.android.reader.wheelers.data.model.webinterface.TapEvent
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class PageNavigationGestureController(
  private val view: View, // The view to attach the touch listener
  private val clickListener: ((TapEvent) -> Unit)?, // Callback for click events
  private val swipeListener: ((TapEvent) -> Unit)? = null // Optional callback for swipe events
) {
  private var startX = 0f
  private var startY = 0f
  private var endX = 0f
  private var endY = 0f
  private var actionDownTimeStamp = 0L

  private val MIN_SWIPE_DISTANCE = 100 // Horizontal swipe
  private val MIN_VERTICAL_SWIPE_DISTANCE = 100 // Vertical swipe
  private val SIDE_THRESHOLD = 3 // one-third for left/right clicks
  /**
   * Nothing here reads this value. Gestures are classified without it.
   */
  var excludedRect: Rect? = null // Define the exclusion region dynamically if needed

  init {
    enableGestureDetection()
  }

  /**
   * Sets up gesture detection for the associated view.
   */
  fun enableGestureDetection() {
    // Every branch returns false, so the view still receives and handles the touch events itself.
    view.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          startX = event.x
          startY = event.y
          actionDownTimeStamp = System.currentTimeMillis()
          return@setOnTouchListener false
        }

        MotionEvent.ACTION_UP -> {
          endX = event.x
          endY = event.y

          val deltaX = endX - startX
          val deltaY = endY - startY
          // The press duration gates only the left and right zones. A long press in the middle
          // still reports TAP.
          val isClick =
            abs(actionDownTimeStamp - System.currentTimeMillis()) < ViewConfiguration.getLongPressTimeout()

          // A horizontal swipe needs more than 100 px sideways and less than 100 px of vertical
          // drift.
          if (abs(deltaX) > MIN_SWIPE_DISTANCE && abs(deltaY) < MIN_VERTICAL_SWIPE_DISTANCE) {
            // Horizontal swipe
            if (deltaX > 0) {
              swipeListener?.invoke(TapEvent.PREVIOUS) // Swipe right
            } else {
              swipeListener?.invoke(TapEvent.NEXT) // Swipe left
            }
          } else if (abs(deltaY) > MIN_VERTICAL_SWIPE_DISTANCE) {
            // Vertical swipe, ignore

          } else {
            // Click handling
            when {
              // The zones use the down position and integer division. For a width of 900, the left
              // zone is x < 300 and the right zone is x > 600.
              startX < view.width / SIDE_THRESHOLD && isClick -> {
                clickListener?.invoke(TapEvent.PREVIOUS) // Click on left third
              }

              startX > view.width / SIDE_THRESHOLD * 2 && isClick -> {
                clickListener?.invoke(TapEvent.NEXT) // Click on right third
              }

              else -> {
                // Reached by centre touches and by long presses on either side.
                clickListener?.invoke(TapEvent.TAP) // Click on the center
              }
            }
          }
          return@setOnTouchListener false
        }
      }
      false
    }
  }
}
