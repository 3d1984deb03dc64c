/*
 * Classifies numeric Class objects as floating-point or integral, counting both wrapper and
 * primitive forms, and boxes an int array into a List.
 */
package nz.co.meldavia.android.util;

import java.util.ArrayList;
import java.util.List;

public class JSAIntegerUtil
{
	public static boolean isFloatingPoint(Class klass)
	{
		return klass.equals(Float.class) || klass.equals(Float.TYPE) || klass.equals(Double.class) || klass.equals(Double.TYPE);
	}

	public static boolean isIntegral(Class klass)
	{
		// Byte and Character are not counted as integral here.
		return klass.equals(Integer.class) || klass.equals(Integer.TYPE) || klass.equals(Short.class) || klass.equals(Short.TYPE) || klass.equals(Long.class) || klass.equals(Long.TYPE);
	}

	public static List toList(int[] ints)
	{
		// A null array maps to null, while an empty array gives an empty list.
		if (ints == null)
		{
			return null;
		}
		ArrayList result = new ArrayList();
		for (int i : ints)
		{
			// Each int is autoboxed to Integer, keeping array order.
			result.add(i);
		}
		return result;
	}
}
