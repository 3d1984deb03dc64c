/*
 * Declares an empty class in the util package, holding no members.
 */
package nz.co.meldavia.android.util;

public class JSAFragmentUtil
{
}
