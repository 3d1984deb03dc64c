/*
 * Checked exception type that adds nothing to Exception.
 */
package io.audioengine.mobile;

public class ListeningException extends Exception {

}
