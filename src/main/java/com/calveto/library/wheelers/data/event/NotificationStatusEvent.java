/*
 * Marker event with no fields and no base class; only its type carries meaning.
 */
package com.calveto.library.wheelers.data.event;

public class NotificationStatusEvent {}
