package nz.co.meldavia.android.util;

/**
 * A small set of utilities for working with booleans.
 */
public class JSABooleanUtil
{
	/**
	 * Is a boolean type.
	 *
	 * @param classType class type.
	 * @return yes
	 */
	public static boolean isBooleanType(Class classType)
	{
		// Matches both the wrapper class and the primitive type; a null classType throws
		// NullPointerException.
		return classType.equals(Boolean.class) || classType.equals(boolean.class);
	}


	/**
	 * Holds a boolean compared by value; equals and hashCode both depend only on value.
	 */
	public static class BooleanWrapper
	{
		/**
		 * The boolean value.
		 */
		private boolean value;

		/**
		 * @inheritDoc
		 */
		public boolean equals(Object other)
		{
			if (!(other instanceof BooleanWrapper))
				return false;
			// Any BooleanWrapper subclass with the same value is equal.
			return ((BooleanWrapper)other).value == value;
		}

		/**
		 * @inheritDoc
		 */
		public int hashCode()
		{
			return JSAHashUtil.hashBoolean(value);
		}

		/**
		 * @inheritDoc
		 */
		@Override
		public String toString()
		{
			return Boolean.toString(value);
		}
	}


	/**
	 * Very simple boolean holder.
	 *
	 */
	public static class SynchronisedBooleanWrapper extends BooleanWrapper
	{
	}
}
