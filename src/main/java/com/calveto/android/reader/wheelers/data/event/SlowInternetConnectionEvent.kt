/*
 * HTTP error event that overrides status and passes its cause as the message.
 */
package com.calveto.android.reader.wheelers.data.event

data class SlowInternetConnectionEvent(
    override val status: Int,
    val cause: String?
) : HttpErrorEvent(status, cause)
