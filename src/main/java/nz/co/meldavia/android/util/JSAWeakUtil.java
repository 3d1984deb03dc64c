package nz.co.meldavia.android.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for working with WeakReferences.
 *
 */

public class JSAWeakUtil {

    /**
     * Process a Collection of <code>WeakReference</code>, returning an <code>ArrayList</code> of all the
     * live objects, and dropping all references which are now dead.
     *
     * @param weakReferences List (allows Iterator.remove()) of <code>WeakReference</code>.
     * @return ArrayList of the non-null Objects found in the WeakReference instances.
     */
    public static ArrayList getLiveObjects(List weakReferences) {
        // Live objects keep the order of the list; cleared references are removed from the input.
        ArrayList list = new ArrayList();
        final Iterator weakRefIter = weakReferences.iterator();
        while(weakRefIter.hasNext()) {
            final WeakReference wref = (WeakReference) weakRefIter.next();
            final Object obj = wref.get();
            if(obj == null) {
                // The input list must support Iterator.remove, or this throws
                // UnsupportedOperationException.
                weakRefIter.remove();
                continue;
            }
            list.add(obj);
        }
        return list;
    }

    /**
     * Search a collection of WeakReferences, comparing against the referenced objects, <b>not</b> the WeakReferences.
     * Prune the collection of any empty weak references encountered as the search proceeds.
     *
     * @param weakReferences Collection of WeakReference itself, not objects.
     * @param object Object to compare to the weak references.
     * @return true if found, otherwise false
     */
    public static boolean containsObject(Collection weakReferences, Object object) {
        // Uses equals(), so an equal but different object also counts as found.
        Iterator weakRefIter = weakReferences.iterator();
        while(weakRefIter.hasNext()) {
            WeakReference wref = (WeakReference) weakRefIter.next();
            Object obj = wref.get();
            // Entries after a match are not pruned, because the search returns early.
            if(obj == null) weakRefIter.remove(); // We do this now, whether we find it later or not.
            else if(obj.equals(object)) return true; // List is being pruned in the process.
        }
        return false;
    }

}
