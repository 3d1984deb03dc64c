/*
 * Event that carries no data; its type is its only information.
 */
package com.calveto.wheelers.data.event;

public class PlayerCloseEvent {

    public PlayerCloseEvent() {}

}
