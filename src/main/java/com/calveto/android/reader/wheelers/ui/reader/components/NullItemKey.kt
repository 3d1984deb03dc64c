package com.calveto.android.reader.wheelers.ui.reader.components

/** Default per-item lambda for lazy list items: always yields null. */
internal object NullItemKey : Function1<Any?, Nothing?> {
    /**
     * A null key lets the lazy list use each item's position as its key.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
