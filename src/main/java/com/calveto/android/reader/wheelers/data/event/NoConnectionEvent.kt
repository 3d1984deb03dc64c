/*
 * HTTP error event fixed at status 0 with no message.
 */
package com.calveto.android.reader.wheelers.data.event

class NoConnectionEvent: HttpErrorEvent(0, null)
