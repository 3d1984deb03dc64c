/*
 * Tests whether a region of one character sequence equals a region of another, optionally ignoring
 * case. Two Strings are handed to String.regionMatches; any other pair is compared one character
 * at a time.
 */
package io.audioengine.codec.binary;

public class CharSequenceUtils {

    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart, CharSequence substring, int start, int length) {
        if(cs instanceof String && substring instanceof String) {
            return ((String)cs).regionMatches(ignoreCase, thisStart, (String)substring, start, length);
        } else {
            int index1 = thisStart;
            int index2 = start;
            int tmpLen = length;

            // Both regions must lie inside their sequences, since charAt throws on an index past
            // the end.
            while(tmpLen-- > 0) {
                char c1 = cs.charAt(index1++);
                char c2 = substring.charAt(index2++);
                if(c1 != c2) {
                    if(!ignoreCase) {
                        return false;
                    }

                    // Characters match without case when either their upper-case or their
                    // lower-case forms agree, so 'a' and 'A' match through toUpperCase.
                    if(Character.toUpperCase(c1) != Character.toUpperCase(c2) && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

}
