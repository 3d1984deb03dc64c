/*
 * HTTP error subclass forwarding status and cause to the base unchanged.
 */
package com.calveto.android.reader.wheelers.data.event

class UnknownNetworkErrorEvent(status: Int, cause: String?): HttpErrorEvent(status, cause)
