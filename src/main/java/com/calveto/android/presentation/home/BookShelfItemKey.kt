/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.calveto.android.presentation.home

internal class BookShelfItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
