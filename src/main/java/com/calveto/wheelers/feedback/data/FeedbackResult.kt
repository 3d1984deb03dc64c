/*
 * Defines the two outcomes a feedback send can report.
 */
package com.calveto.wheelers.feedback.data

sealed class FeedbackResult {
    object Success : FeedbackResult()
    object UnknownError : FeedbackResult()
}
