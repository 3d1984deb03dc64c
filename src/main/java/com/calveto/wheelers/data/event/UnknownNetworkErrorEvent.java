/*
 * HttpErrorEvent subtype that forwards status and cause unchanged to the base.
 */
package com.calveto.wheelers.data.event;

public class UnknownNetworkErrorEvent extends HttpErrorEvent {

    public UnknownNetworkErrorEvent(int status, String cause) {
        super(status, cause);
    }
}
