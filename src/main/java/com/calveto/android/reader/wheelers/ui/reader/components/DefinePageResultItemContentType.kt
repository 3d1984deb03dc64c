/*
 * Turns an index into a content type by applying contentType to items[index].
 */
package com.calveto.android.reader.wheelers.ui.reader.components

class DefinePageResultItemContentType(private val contentType: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {
	override operator fun invoke(p1: Int): Any = contentType(items[p1])
}
