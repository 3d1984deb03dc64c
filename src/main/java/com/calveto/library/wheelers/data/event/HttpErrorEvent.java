/*
 * Empty base type extended by the bad-request, no-connection, slow-connection, unauthorized and
 * unknown-error events.
 */
package com.calveto.library.wheelers.data.event;

public class HttpErrorEvent {}
