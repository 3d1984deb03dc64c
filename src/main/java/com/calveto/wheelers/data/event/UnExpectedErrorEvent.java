/*
 * HttpErrorEvent subtype that forwards status and cause unchanged to the base.
 */
package com.calveto.wheelers.data.event;

public class UnExpectedErrorEvent extends HttpErrorEvent {

    public UnExpectedErrorEvent(int status, String cause) {
        super(status, cause);
    }
}
