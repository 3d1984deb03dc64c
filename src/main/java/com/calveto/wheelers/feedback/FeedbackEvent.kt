/*
 * One-shot screen signals: show a toast, go back, or nothing.
 */
package com.calveto.wheelers.feedback

sealed class FeedbackEvent {
  data class Toast(val messageResId: Int) : FeedbackEvent()

  object Back : FeedbackEvent()

  object Noop : FeedbackEvent()
}
