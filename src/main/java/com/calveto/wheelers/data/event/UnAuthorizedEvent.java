/*
 * HttpErrorEvent subtype that forwards status and payload unchanged to the base.
 */
package com.calveto.wheelers.data.event;

public class UnAuthorizedEvent extends HttpErrorEvent {

    public UnAuthorizedEvent(int status, String playload) {
        super(status, playload);
    }
}
