package com.calveto.android.presentation.home

/**
 * A key or content-type function that returns null for every item.
 */
internal object BookShelfItemNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
