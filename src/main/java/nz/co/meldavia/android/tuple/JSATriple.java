/*
 * A generic three-value holder whose equality is element by element, null-aware, and whose hash is
 * the sum of the element hashes.
 */
package nz.co.meldavia.android.tuple;

import nz.co.meldavia.android.util.JSAObjectUtil;

public class JSATriple<S, T, U> {
    /**
     * Stored as Object and cast unchecked in the getters, so a wrong type argument only fails
     * where the caller uses the value.
     */
    protected Object first;
    protected Object second;
    protected Object third;

    public JSATriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public S getFirst() {
        return (S) this.first;
    }

    public T getSecond() {
        return (T) this.second;
    }

    public U getThird() {
        return (U) this.third;
    }

    @Override
    protected Object clone() {
        // The new triple shares the same element references, so elements are not copied.
        return new JSATriple(this.first, this.second, this.third);
    }

    @Override
    public boolean equals(Object that) {
        // Also returns false for null; type arguments are not compared, only the elements.
        if (!(that instanceof JSATriple)) {
            return false;
        }
        JSATriple<S, T, U> thatTriple = (JSATriple<S, T, U>) that;
        return JSAObjectUtil.equalsNullSafe(this.first, thatTriple.first) &&
                JSAObjectUtil.equalsNullSafe(this.second, thatTriple.second) &&
                JSAObjectUtil.equalsNullSafe(this.third, thatTriple.third);
    }

    @Override
    public int hashCode() {
        // Sums element hashes, with null counting as 0, so reordered elements collide: (1, 2, 3)
        // and (3, 2, 1) both hash to 6.
        int hash = 0;
        if (first != null) {
            hash += first.hashCode();
        }
        if (second != null) {
            hash += second.hashCode();
        }
        if (third != null) {
            hash += third.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
