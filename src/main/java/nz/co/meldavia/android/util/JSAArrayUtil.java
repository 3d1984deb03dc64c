package nz.co.meldavia.android.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A set of utilities for working with arrays.
 *
 */
public abstract class JSAArrayUtil {

    /**
     * Insert an item into a list a number of times.
     *
     * @param list list
     * @param item item
     * @param index index
     * @param numberOfItems count
     * @return list
     */
    public static List insertRepeated(List list, Object item, int index, int numberOfItems) {
        // Does nothing for a null list, a negative index or a non-positive count; an index past
        // the end still reaches list.add and throws IndexOutOfBoundsException.
        if (list != null && index >= 0 && numberOfItems > 0) {
            // Each copy goes one slot after the previous, so the items land contiguously:
            // inserting x three times at 1 into [a,b] gives [a,x,x,x,b].
            for (int i = 0; i < numberOfItems; ++i)
                list.add(index + i, item);

        }
        return list;
    }


    /**
     * Copy an array of one type to another type.
     *
     * @param list list
     * @param classType class type
     * @return list
     */
    public static Object[] copyToType(Object[] list, Class classType) {
        if (list == null)
            throw new IllegalArgumentException("list cannot be null");
        if (classType == null)
            throw new IllegalArgumentException("class cannot be null");
        // The new array's runtime component type is classType, so arraycopy throws
        // ArrayStoreException if any element is not an instance of it.
        Object[] newlist = (Object[]) Array.newInstance(classType, list.length);
        System.arraycopy(list, 0, newlist, 0, list.length);
        return newlist;
    }

    /**
     * Returns true if an array contains a value.
     *
     * @param items array
     * @param item  item
     * @return true if found
     */
    public static boolean containsInt(int[] items, int item) {
        if (items == null) {
            throw new IllegalArgumentException("items cannot be null");
        }
        // An empty array always returns false.
        for (int i = 0; i < items.length; i++)
            if (items[i] == item)
                return true;
        return false;
    }

    /**
     * Copy an array into a new array of the same component type with the given length.
     *
     * @param original  source array
     * @param newLength length of the new array
     * @return new array
     */
    public static Object[] copyWithLength(Object[] original, int newLength) {
        if (original != null) {
            if (newLength < 0) {
                throw new NegativeArraySizeException(Integer.toString(newLength));
            } else {
                // Uses the source's runtime component type, so a String[] stays a String[] rather
                // than becoming an Object[].
                Object[] array = (Object[])Array.newInstance(original.getClass().getComponentType(), newLength);
                // Copies only the overlap: shrinking 5 to 3 keeps the first three, growing 3 to 5
                // leaves the last two slots null.
                System.arraycopy(original, 0, array, 0, Math.min(original.length, newLength));
                return array;
            }
        } else {
            throw new NullPointerException("original cannot be null");
        }
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Filter function.
     * @param <T> return type.
     */
    public interface FilterFunction<T> {
        /**
         * Return true to pass the filter.
         * @param item item
         * @return true to pass the filter
         */
        boolean test(T item);
    }
    /**
     * filter implementation
     *
     * @param list   list
     * @param filter filter
     * @return list of the items that pass the filter
     */
    public static ArrayList filter(Object[] list, FilterFunction filter) {
        // A null input returns null rather than an empty list, unlike a null filter, which throws.
        if (list == null)
            return null;
        if (filter == null)
            throw new IllegalArgumentException("filter cannot be null");
        ArrayList out = new ArrayList();
        for (Object item : list) {
            if (filter.test(item))
                out.add(item);
        }
        return out;
    }



    /**
     * join implementation for the android platform.
     *
     * @param list      list
     * @param separator string separator
     * @return string
     */
    @SuppressWarnings("rawtypes")
    public static String join(Collection list, String separator) {
        if (list == null)
            throw new IllegalArgumentException("items cannot be null");
        if (separator == null)
            throw new IllegalArgumentException("separator cannot be null");
        StringBuilder b = new StringBuilder();
        // Works through indexed access, so non-list collections are copied into an ArrayList
        // first.
        List impl;
        if (list instanceof List)
            impl = (List) list;
        else
            impl = new ArrayList(list);
        for (int i = 0; i < impl.size(); ++i) {
            b.append(impl.get(i));
            // The separator goes between items only, never after the last: [a,b,c] with "," gives
            // "a,b,c"; an empty collection gives "".
            if (i != impl.size() - 1)
                b.append(separator);
        }
        return b.toString();
    }



    /**
     * join implementation for the android platform.
     *
     * @param items     list
     * @param separator string separator
     * @return string
     */
    @SuppressWarnings("rawtypes")
    public static String joinArray(Object[] items, String separator) {
        if (items == null)
            throw new IllegalArgumentException("items cannot be null");
        if (separator == null)
            throw new IllegalArgumentException("separator cannot be null");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < items.length; ++i) {
            // StringBuilder.append writes a null element as "null".
            b.append(items[i]);
            if (i != items.length - 1)
                b.append(separator);
        }
        return b.toString();
    }


    /**
     * Map function interface.
     * @param <S> source type.
     * @param <T> target type.
     */
    public interface MapFunction<S, T> {
        T apply(S s);
    }

    /**
     * map implementation
     * @param list list
     * @param map  function
     * @return collection
     */
    public static ArrayList map(Collection list, MapFunction map) {
        // A null collection returns null rather than an empty list.
        if (list == null)
            return null;
        if (map == null)
            throw new IllegalArgumentException("map cannot be null");
            ArrayList out = new ArrayList();
        for (Object item : list) {
            out.add(map.apply(item));
        }
        return out;
    }


    /**
     * Map function with index
     * @param <S> source type.
     * @param <T> target type.
     */
    public interface MapIndexedFunction<S, T> {
        T apply(S s, int index);
    }

    /**
     * map implementation with index
     *
     * @param array source array
     * @param map   function
     * @return collection
     */
    public static ArrayList mapIndexed(Object[] array, MapIndexedFunction map) {
        // A null array returns null; otherwise the index passed to map matches the element's
        // position in the array.
        if (array == null)
            return null;
        if (map == null)
            throw new IllegalArgumentException("map cannot be null");
        ArrayList out = new ArrayList();
        for (int i = 0; i < array.length; ++i) {
            out.add(map.apply(array[i], i));
        }
        return out;
    }

    /**
     * remove duplicates in a collection.
     *
     * @param collection        collection
     * @param retainOriginalOrder order
     */
    public static void removeDuplicates(Collection collection, boolean retainOriginalOrder) {
        if (collection == null)
            throw new IllegalArgumentException("collection cannot be null");
        // Both paths change the collection in place through its iterator, so it must support
        // Iterator.remove.
        if (retainOriginalOrder)
            removeDuplicatesInOrder(collection);
        else
            removeAllDuplicates(collection);
    }

    /**
     * remove duplicates maintaining original order (an element is removed only when it appeared earlier in the collection)
     */
    private static void removeDuplicatesInOrder(Collection collection) {
        if (collection == null)
            throw new IllegalArgumentException("collection cannot be null");
        // The set records values already seen; removal depends on equals and hashCode of the
        // elements.
        Set<Object> set = new LinkedHashSet<Object>();
        Iterator i = collection.iterator();
        while (i.hasNext()) {
            Object o = i.next();
            // Only later repeats are removed, so [a,b,a,c,b] becomes [a,b,c].
            if (set.contains(o))
                i.remove();
            set.add(o);
        }
    }

    /**
     * remove all duplicates from the collection.
     *
     * @param collection collection
     */
    private static void removeAllDuplicates(Collection collection) {
        if (collection == null)
            throw new IllegalArgumentException("collection cannot be null");
        // First pass counts the occurrences of each value.
        Map<Object, Integer> dict = new HashMap<Object, Integer>();
        for (Object o : collection) {
            int count = 0;
            if (dict.containsKey(o))
                count = dict.get(o);
            dict.put(o, count + 1);
        }
        Iterator i = collection.iterator();
        // Second pass removes an element while more copies remain after it, decrementing as it
        // goes, so the last occurrence of each value is kept: [a,b,a,c,b] becomes [a,c,b].
        while (i.hasNext()) {
            Object o = i.next();
            Integer count = dict.get(o);
            if (count > 1)
                i.remove();
            dict.put(o, --count);
        }
    }

    /**
     * generate a typed array
     *
     * @param items  list
     * @param tClass class type
     * @return array
     */
    public static Object[] toTypedArray(Collection items, Class tClass) {
        if (items == null)
            throw new IllegalArgumentException("items cannot be null");
        if (tClass == null)
            throw new IllegalArgumentException("class cannot be null");
        // A zero-length array of tClass makes toArray allocate a result of that runtime type; an
        // element of another type throws ArrayStoreException.
        return items.toArray((Object[]) Array.newInstance(tClass, 0));
    }


    /**
     * convert array to list new list implementation each time.
     *
     * @param list array to convert
     * @return converted list colleciton.
     */
    public static ArrayList toList(Object[] list) {
        // A null array returns null; each call builds a new, independent ArrayList.
        if (list == null)
            return null;
        ArrayList out = new ArrayList();
        for (Object o : list) {
            out.add(o);
        }
        return out;
    }



    /**
     * Generate boolean array from a collection.
     *
     * @param list list
     * @return new array
     */
    public static boolean[] toBooleanArray(Collection<Boolean> list) {
        if (list == null)
            throw new IllegalArgumentException("list cannot be null");
        boolean[] newlist = new boolean[list.size()];
        int i = 0;
        // Unboxing a null element throws NullPointerException.
        for (boolean item : list)
            newlist[i++] = item;
        return newlist;
    }

    /**
     * array generation function.
     *
     * @param <T> return type
     */
    @SuppressWarnings("unused")
    public interface GenerationFunction<T> {
        /**
         * generate an object
         * @param index index
         * @return object
         */
        T generate(int index);
    }

    /**
     * Indxof function
     *
     * @param <T> return type.
     */
    @SuppressWarnings("unused")
    public interface IndexOfFunction<T> {

    }

    /**
     * Find function
     *
     * @param <T> return type.
     */
    @SuppressWarnings("unused")
    public interface FindFunction<T> {

    }
}
