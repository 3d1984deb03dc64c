/*
 * Base event for HTTP failures, holding a status code and an optional message.
 */
package com.calveto.android.reader.wheelers.data.event

open class HttpErrorEvent(open val status: Int, val message: String?)
