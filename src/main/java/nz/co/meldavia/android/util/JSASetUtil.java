package nz.co.meldavia.android.util;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Utility tools for dealing with Sets.
 * 
 * 
 */
public class JSASetUtil {
    /**
     * Set which removes its oldest entry once it grows past its capacity.
     * 
     */
    public static class FixedLengthSet<E> extends LinkedHashSet<E> {
        private static final long serialVersionUID = -2452932917670243595L;
        protected int mMaxCapacity;

        public FixedLengthSet(int maxCapacity) {
            mMaxCapacity = maxCapacity;
        }

        @Override
        public boolean add(E o) {
            // A duplicate is not re-added and does not move, so it never evicts anything.
            if (!super.add(o))
                return false;
            // With mMaxCapacity 3, adding a fourth element removes the first one added.
            if (size() > mMaxCapacity) {
                Iterator<E> i = this.iterator();
                if (i.hasNext())
                    remove(i.next());
            }
            return true;
        }

    }
}
