/*
 * Small reusable predicate and projection objects that plug into JSAArrayUtil's FilterFunction,
 * MapFunction, FindFunction and IndexOfFunction interfaces. The filters test membership in a held
 * collection, non-null values, or non-negative numbers. The map functions pull one slot out of a
 * JSATuple or JSATriple, read one key from a Map, turn objects into strings, or parse strings into
 * numbers. Each instance keeps at most its own collection or key, so nothing is shared between
 * instances.
 */
package nz.co.meldavia.android.util;

import java.util.Collection;
import java.util.Map;

import nz.co.meldavia.android.tuple.JSATriple;
import nz.co.meldavia.android.tuple.JSATuple;

public class JSAFilterUtil
{

	public static class ExcludeFilterFunction<T> implements JSAArrayUtil.FilterFunction<T>
	{
		/**
		 * Membership is decided by this collection's contains, so matching follows the elements'
		 * equals; a tested value absent from it passes the filter.
		 */
		private Collection collection;

		@Override
		public boolean test(T t)
		{
			return !collection.contains(t);
		}
	}

	public static class FirstTripleItemMapFunction<S, T, U> implements JSAArrayUtil.MapFunction<JSATriple<S,T,U>, S>
	{
		@Override
		public S apply(JSATriple<S, T, U> triple)
		{
			return triple.getFirst();
		}
	}

	public static class FirstTupleItemMapFunction<S, T> implements JSAArrayUtil.MapFunction<JSATuple<S,T>, S>
	{
		@Override
		public S apply(JSATuple<S, T> tuple)
		{
			return tuple.getA();
		}
	}

	public static class IncludeFilterFunction<T> implements JSAArrayUtil.FilterFunction<T>
	{
		/**
		 * Only values that contains reports as present pass; with a collection holding 1 and 2,
		 * the value 2 is kept and 3 is dropped.
		 */
		private Collection collection;

		@Override
		public boolean test(T t)
		{
			return collection.contains(t);
		}
	}

	public static final class MapItemFindFunction<S, T> implements JSAArrayUtil.FindFunction<Map<S, T>>
	{
		
	}

	public static final class MapItemIndexOfFunction<S, T> implements JSAArrayUtil.IndexOfFunction<Map<S, T>>
	{
		
	}

	public static final class MapItemMapFunction<S, T> implements JSAArrayUtil.MapFunction<Map<S, T>, T>
	{
		/**
		 * Typed as Object so any key can be looked up; Map.get gives null both for a missing key
		 * and for a key mapped to null.
		 */
		private Object key;

		@Override
		public T apply(Map<S, T> map)
		{
			return map.get(key);
		}
	}

	public static class NonNegativeFilterFunction<T extends Number> implements JSAArrayUtil.FilterFunction<T>
	{
		@Override
		public boolean test(T t)
		{
			// A null number is rejected here rather than unboxed.
			if (t == null)
			{
				return false;
			}
			// Going through doubleValue lets Integer, Long, Float and the rest share one test;
			// -0.0 passes because -0.0 >= 0 is true, while NaN fails since every comparison with
			// NaN is false.
			return t.doubleValue() >= 0;
		}
	}

	public static class NonNullFilterFunction<T> implements JSAArrayUtil.FilterFunction<T>
	{
		@Override
		public boolean test(T t)
		{
			return t != null;
		}
	}

	public static final class ObjectToLogStringMapFunction<T> implements JSAArrayUtil.MapFunction<T, String>
	{
		@Override
		public String apply(T t)
		{
			// Null becomes the literal text null, so a list holding nulls can still be turned into
			// log text.
			if (t == null)
			{
				return "null";
			}
			return t.toString();
		}
	}

	public static final class ObjectToStringMapFunction<T> implements JSAArrayUtil.MapFunction<T, String>
	{
		@Override
		public String apply(T t)
		{
			return t.toString();
		}
	}

	public static class SecondTripleItemMapFunction<S, T, U> implements JSAArrayUtil.MapFunction<JSATriple<S,T,U>, T>
	{
		@Override
		public T apply(JSATriple<S, T, U> triple)
		{
			return triple.getSecond();
		}
	}

	public static class SecondTupleItemMapFunction<S, T> implements JSAArrayUtil.MapFunction<JSATuple<S,T>, T>
	{
		@Override
		public T apply(JSATuple<S, T> tuple)
		{
			return tuple.getB();
		}
	}

	public static final class StringToDoubleMapFunction implements JSAArrayUtil.MapFunction<String, Double>
	{
		@Override
		public Double apply(String s)
		{
			// Double.parseDouble ignores surrounding whitespace and throws NumberFormatException
			// for unparsable text.
			return Double.parseDouble(s);
		}
	}

	public static final class StringToIntegerMapFunction implements JSAArrayUtil.MapFunction<String, Integer>
	{
		@Override
		public Integer apply(String s)
		{
			// Integer.parseInt accepts an optional sign and decimal digits only; text such as 1.5,
			// or a value beyond the int range, throws NumberFormatException.
			return Integer.parseInt(s);
		}
	}

	public static class ThirdTripleItemMapFunction<S, T, U> implements JSAArrayUtil.MapFunction<JSATriple<S,T,U>, U>
	{
		@Override
		public U apply(JSATriple<S, T, U> triple)
		{
			return triple.getThird();
		}
	}
}
