/*
 * Empty type with no fields or behaviour; only its type identifies it.
 */
package io.audioengine.mobile.play;

public class StopTask {
}
