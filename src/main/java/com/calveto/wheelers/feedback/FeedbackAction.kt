/*
 * Actions the feedback screen emits to its view model: a new text length, or a send request.
 */
package com.calveto.wheelers.feedback

sealed class FeedbackAction {
    data class UpdateTextCounter(val count: Int) : FeedbackAction()

    data class SendFeedback(
        val feedbackUrl: String,
        val bodyText: String
    ) : FeedbackAction()
}
