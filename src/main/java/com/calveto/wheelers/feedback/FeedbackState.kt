/*
 * Screen state: a text counter value, or no change.
 */
package com.calveto.wheelers.feedback

sealed class FeedbackState {
  data class Counter(val count: Int) : FeedbackState()

  object Noop : FeedbackState()
}
