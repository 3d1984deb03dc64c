/*
 * HttpErrorEvent subtype whose constructor passes status and message straight to the base.
 */
package com.calveto.wheelers.data.event;

public class BookNoLoanEvent extends HttpErrorEvent {


    public BookNoLoanEvent(int status, String message) {
        super(status, message);
    }

}
