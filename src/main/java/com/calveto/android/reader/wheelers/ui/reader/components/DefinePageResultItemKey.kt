/*
 * Turns an index into a key by applying key to items[index].
 */
package com.calveto.android.reader.wheelers.ui.reader.components

class DefinePageResultItemKey(private val key: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {
	override operator fun invoke(p1: Int): Any = key(items[p1])
}
