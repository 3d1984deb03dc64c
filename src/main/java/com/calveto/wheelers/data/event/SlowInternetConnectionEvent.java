/*
 * HttpErrorEvent subtype; the no-argument constructor uses status 0 and a null message.
 */
package com.calveto.wheelers.data.event;

public class SlowInternetConnectionEvent extends HttpErrorEvent {


    public SlowInternetConnectionEvent() {
        super(0, null);
    }

    public SlowInternetConnectionEvent(int status, String playload) {
        super(status, playload);
    }
}
