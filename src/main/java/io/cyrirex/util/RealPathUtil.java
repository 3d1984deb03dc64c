/*
 * Declares an empty public class with no fields or methods.
 */
package io.cyrirex.util;

public class RealPathUtil {
}
