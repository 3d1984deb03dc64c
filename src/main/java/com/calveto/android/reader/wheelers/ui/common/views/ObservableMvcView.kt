/*
 * Adds a listener set to MvcView, which subclasses read through listeners to notify them. The set
 * keeps each listener once. listeners returns a copy, so a listener can unregister while the copy
 * is being walked.
 */
package com.calveto.android.reader.wheelers.ui.common.views

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

abstract class ObservableMvcView<ListenerType> : MvcView() {
    private val mListeners = Collections.newSetFromMap(ConcurrentHashMap<ListenerType, Boolean>(1))
    protected val listeners: Set<ListenerType>
        get() = mListeners.toSet()

    fun registerListener(listener: ListenerType) {
        mListeners.add(listener)
    }

    fun unregisterListener(listener: ListenerType) {
        mListeners.remove(listener)
    }
}
