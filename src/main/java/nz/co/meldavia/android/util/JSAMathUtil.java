/*
 * Numeric helpers for wrapping a value into a half-open range, modulo with a non-negative result,
 * and degree-to-radian conversion.
 */
package nz.co.meldavia.android.util;

public class JSAMathUtil
{
	
	/**
	 * Maps x into [low, high) by whole ranges; with 0 to 360, x = 370 becomes 10 through the
	 * remainder step, and -10 becomes 350 through the final add.
	 */
	public static double wrap(double x, double low, double high)
	{
		if (low >= high)
		{
			throw new IllegalArgumentException();
		}
		if (x >= high || x < low)
		{
			double range = high - low;
			if (x - low > range)
			{
				x = low + (x - low) % range;
			}
			if (x - low < -range)
			{
				x = low - (-(x - low) % range);
			}
			if (x >= high || x < low)
			{
				if (x >= high)
				{
					x -= range;
				}
				else
				{
					x += range;
				}
			}
		}
		return x;
	}
	
	public static float wrap(float x, float low, float high)
	{
		return (float) wrap((double) x, low, high);
	}
	
	//fux with java modulo. JSAMathUtil.mod(-1, 3) = 2, java -1 % 3 = -1;
	public static int mod(int a, int b)
	{
		b = Math.abs(b);
		if (a >= 0)
		{
			return a % b;
		}
		// For negative a, b minus the remainder of its magnitude gives the positive counterpart;
		// the final % turns an exact multiple to 0, so -3 mod 3 is 0.
		a = b - (-a % b);
		return a % b;
	}
	
	public static float toRadians(float degrees)
	{
		return (float) (degrees * Math.PI / 180);
	}
}
