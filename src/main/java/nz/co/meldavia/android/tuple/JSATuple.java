/*
 * A serializable two-value pair that sorts by its first element, then by its second, with nulls
 * ordered first.
 */
package nz.co.meldavia.android.tuple;

import java.io.Serializable;

import nz.co.meldavia.android.util.JSAObjectUtil;

public class JSATuple<S, T> implements Comparable<JSATuple<S, T>>, Serializable
{
	private static final long	serialVersionUID	= 5555100601909002994L;
	
	protected S					mA;
	protected T					mB;

	public JSATuple(Object a, Object b)
	{
		mA = (S) a;
		mB = (T) b;
	}

	/**
	 * Throws RuntimeException when neither element position holds a Comparable on either side.
	 */
	@Override
	public int compareTo(JSATuple that)
	{
		// equal tuples
		if (this.equals(that))
		{
			return 0;
		}

		// at least one element type must be comparable
		boolean isAComparable = mA instanceof Comparable<?> || that.mA instanceof Comparable<?>;
		boolean isBComparable = mB instanceof Comparable<?> || that.mB instanceof Comparable<?>;
		if (isAComparable || isBComparable)
		{
			;
		}
		else
		{
			throw new RuntimeException("types of tuple are not comparable");
		}

		// Left null for a position with no Comparable on either side, so that position falls
		// through to the null-ordering checks.
		Comparable nullA = isAComparable ? (Comparable) mA : null;
		Comparable nullB = isBComparable ? (Comparable) mB : null;

		// Result for A: 0 if equal, the natural comparison when both are present, otherwise -1 if
		// only this side is null, 1 if only that side is null, and 0 if neither is.
		int aResult = JSAObjectUtil.equalsNullSafe(mA, that.mA) ? 0 : nullA != null && that.mA != null ? nullA.compareTo(that.mA) : mA == null ? -1 : that.mA == null ? 1 : 0;
		int bResult = JSAObjectUtil.equalsNullSafe(mB, that.mB) ? 0 : nullB != null && that.mB != null ? nullB.compareTo(that.mB) : mB == null ? -1 : that.mB == null ? 1 : 0;
		// The second element decides only when the first elements tie.
		return aResult != 0 ? aResult : bResult;
	}

	@Override
	protected Object clone()
	{
		return new JSATuple(mA, mB);
	}

	public S getA()
	{
		return mA;
	}

	@Override
	public boolean equals(Object that)
	{
		if (that == null)
		{
			return false;
		}
		if (!(that instanceof JSATuple))
		{
			return false;
		}
		JSATuple thatTuple = (JSATuple) that;
		return JSAObjectUtil.equalsNullSafe(this.mA, thatTuple.mA) && JSAObjectUtil.equalsNullSafe(this.mB, thatTuple.mB);
	}

	public T getB()
	{
		return mB;
	}

	@Override
	public int hashCode()
	{
		// Summing makes (a, b) and (b, a) hash alike; equal pairs still hash equally.
		int hash = 0;
		if (mA != null)
		{
			hash += mA.hashCode();
		}
		if (mB != null)
		{
			hash += mB.hashCode();
		}
		return hash;
	}

	@Override
	public String toString()
	{
		return "(" + this.mA + ", " + this.mB + ")";
	}
}
