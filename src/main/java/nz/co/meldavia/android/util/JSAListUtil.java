/*
 * Declares an empty class in the util package, with no members.
 */
package nz.co.meldavia.android.util;

public class JSAListUtil
{
}
