/*
 * Immutable event holding an HTTP status code and a cause string, which getMessage returns.
 */
package com.calveto.wheelers.data.event;

public class HttpErrorEvent {

    private final String mCause;
    private final int mStatus;

    /**
     * May be null, since some subclasses pass a null cause.
     */
    public String getMessage() {
        return mCause;
    }

    public int getStatus() {
        return mStatus;
    }

    public HttpErrorEvent(int status, String cause) {
        mCause = cause;
        mStatus = status;
    }
}
