/*
 * Marker event with no fields that is also an HttpErrorEvent, so base-type checks match it.
 */
package com.calveto.library.wheelers.data.event;

public class UnknownNetworkErrorEvent extends HttpErrorEvent {}
