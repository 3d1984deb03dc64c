/*
 * Static helpers that fold values into int hash codes the same way the standard wrapper classes
 * do, so hashCode methods can combine fields consistently.
 */
package nz.co.meldavia.android.util;

public class JSAHashUtil
{
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static int hashObject(Object object)
	{
		return object != null ? object.hashCode() : 0;
	}

	public static int hashLong(long longVal)
	{
		// XOR of the high and low 32-bit halves keeps bits from both; for example, 1L << 32 hashes
		// to 1.
		return (int) (longVal ^ (longVal >>> 32));
	}

	public static int hashDouble(double doubleVal)
	{
		return hashLong(Double.doubleToLongBits(doubleVal));
	}

	public static int hashBoolean(boolean val)
	{
		return val ? 1231 : 1237;
	}

}
