/*
 * Declares a public class with no fields or methods.
 */
package nz.co.meldavia.android.appcompat.util;

public class JSAAppCompatActivityUtil {
}
