/*
 * HttpErrorEvent subtype that forwards status and cause unchanged to the base.
 */
package com.calveto.wheelers.data.event;

public class HttpBadRequestEvent extends HttpErrorEvent {

    public HttpBadRequestEvent(int status, String cause) {
        super(status, cause);
    }
}
