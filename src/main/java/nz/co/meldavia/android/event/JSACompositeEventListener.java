/*
 * Passes one event on to a set of listeners, some held through WeakReference and others held
 * strongly. addListener refuses a listener that containsListener already finds. onEvent walks the
 * list from getAllListeners after that synchronized call returns, so the lock is not held while
 * listeners run.
 */
package nz.co.meldavia.android.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nz.co.meldavia.android.event.events.JSAEvent;
import nz.co.meldavia.android.util.JSAWeakUtil;

public class JSACompositeEventListener<E extends JSAEvent> implements
        JSAICompositeEventListener<E>, JSAOnEventListener<E> {

    private List weakListeners = new ArrayList();
    private List strongListeners = new ArrayList();

    @Override
    public void onEvent(E event) {
        Iterator it = getAllListeners().iterator();
        while (it.hasNext()) {
            ((JSAOnEventListener) it.next()).onEvent(event);
        }
    }

    public synchronized List getAllListeners() {
        // Live weak listeners come first and strong ones follow, which sets the order of delivery.
        List result = JSAWeakUtil.getLiveObjects(weakListeners);
        result.addAll(strongListeners);
        return result;
    }

    public synchronized boolean containsListener(JSAOnEventListener listener) {
        return JSAWeakUtil.containsObject(weakListeners, listener) || strongListeners.contains(listener);
    }

    public synchronized boolean addListener(JSAOnEventListener listener) {
        // Defaults to a strong reference, which keeps the listener reachable.
        return addListener(listener, false);
    }

    public synchronized boolean addListener(JSAOnEventListener listener, boolean keepWeakReference) {
        // A listener already present in either list is not added again, and false reports that
        // refusal.
        if (containsListener(listener)) {
            return false;
        }

        if (keepWeakReference) {
            weakListeners.add(new WeakReference<JSAOnEventListener>(listener));
        } else {
            strongListeners.add(listener);
        }

        return true;
    }

}
