/*
 * Declares an empty public class that has no fields or methods of its own.
 */
package nz.co.meldavia.android.os;

public class JSAMemoryBundleManager
{
}
