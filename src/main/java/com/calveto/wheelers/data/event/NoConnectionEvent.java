/*
 * HttpErrorEvent subtype with two ways to set status and payload.
 */
package com.calveto.wheelers.data.event;

public class NoConnectionEvent extends HttpErrorEvent {

    /**
     * With no arguments, the status is 0 and the message is null.
     */
    public NoConnectionEvent() {
        super(0, null);
    }

    public NoConnectionEvent(int status, String playload) {
        super(status, playload);
    }
}
