/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package nz.co.meldavia.android.util;

public class JSAReflectionUtil {


}
