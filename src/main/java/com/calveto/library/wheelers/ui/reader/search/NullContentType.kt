/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.calveto.library.wheelers.ui.reader.search

private object NullContentType : (Any?) -> Any? {
    override fun invoke(contentType: Any?) = null
}
