/*
 * Map helpers. FixedLengthMap is an insertion-ordered LinkedHashMap that drops its oldest entry
 * once its size exceeds a set limit. ProxyHashItem wraps a key so that equality and hashing come
 * from a pluggable ProxyHashFunction rather than from the key's own methods.
 */
package nz.co.meldavia.android.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSAMapUtil
{
	public static class FixedLengthMap<K,V> extends LinkedHashMap<K,V>
	{
		private static final long serialVersionUID = 5483099022617807900L;
		protected int mMaxCapacity;

		public FixedLengthMap(int maxCapacity)
		{
			// Access order false keeps insertion order, so eviction removes the earliest inserted
			// key, not the least recently read one.
			super(0, 0.75f, false);
			mMaxCapacity = maxCapacity;
		}

		@Override
		protected boolean removeEldestEntry(Map.Entry<K,V> eldest)
		{
			// LinkedHashMap asks this after each insertion; with a limit of 3, a fourth new key
			// leaves 3 entries.
			return size() > mMaxCapacity;
		}
	}

	public interface MapKeyFunction<S, T>
	{

	}

	public static class ProxyHashMap<K,V>
	{
		static class UnwrapKeyFunction implements JSAArrayUtil.MapFunction<JSAMapUtil.ProxyHashItem<Object>, Object>
		{
			@Override
			public Object apply(JSAMapUtil.ProxyHashItem<Object> item)
			{
				return item.key;
			}

		}
	}

	public interface MapValueFunction<S, T>
	{

	}

	static final class ProxyHashItem<K>
	{
		Object key;
		private ProxyHashFunction function;

		public boolean equals(Object o)
		{
			if (o == null)
			{
				return false;
			}
			final ProxyHashItem other = (ProxyHashItem) o;
			return function.equalKeys(key, other.key);
		}

		public int hashCode()
		{
			return function.hash(key);
		}
	}

	public interface ProxyHashFunction<K>
	{
		int hash(Object item);

		boolean equalKeys(Object key1, Object key2);
	}

}
