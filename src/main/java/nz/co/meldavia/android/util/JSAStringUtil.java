/*
 * Static helpers that convert between enum constants and their names, plus a string repeater; each
 * one signals bad arguments with IllegalArgumentException.
 */
package nz.co.meldavia.android.util;

/**
 * General-purpose String utilities for common purposes.
 * <p/>
 * <p/>
 * <p>
 * <p>
 * Example use, assuming whichMap is a HashMap:
 * 
 * <pre>
 * import nz.co.meldavia.android.util.JSAStringUtil;
 * </pre>
 * 
 * ...
 * <p/>
 * whichMap.put(key, JSAStringUtil.nameOf( MyEnum.VALUE_NAME ));
 * 
 */
public class JSAStringUtil {
    /**
     * Returns the declared constant name, which an overridden toString does not change; null is
     * rejected.
     */
    public static String nameOf(Enum e) {
        if (e == null)
            throw new IllegalArgumentException();
        return e.name();
    }

    /**
     * Appends pattern times times, so repeat("ab", 3) gives "ababab"; times 0 gives a string with
     * no characters, and a negative count throws.
     */
    public static String repeat(String pattern, int times) {
        if (pattern == null || times < 0)
            throw new IllegalArgumentException();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++)
            sb.append(pattern);
        return sb.toString();
    }

    /**
     * The lookup uses the exact, case-sensitive name; an unknown name makes Enum.valueOf throw
     * IllegalArgumentException as well.
     */
    public static Enum enumValueOf(String val, Class e) {
        if (e == null)
            throw new IllegalArgumentException();
        if (val == null)
            throw new IllegalArgumentException();
        return Enum.valueOf(e, val);
    }

    /**
     * Does the same lookup as enumValueOf, but a null or unknown name returns defaultValue instead
     * of throwing; a null class still throws.
     */
    public static Enum enumValueOrDefault(String val, Enum defaultValue, Class e) {
        if (e == null)
            throw new IllegalArgumentException();
        if (val == null)
            return defaultValue;
        try {
            return Enum.valueOf(e, val);
        } catch (IllegalArgumentException x) {
            return defaultValue;
        }
    }


}
