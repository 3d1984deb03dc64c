/*
 * Event wrapping one string payload, returned unchanged by getData.
 */
package com.calveto.wheelers.data.event;

public class ReturnBookEvent {
    private String data;

    public ReturnBookEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
