/*
 * Ignores its argument and returns null for every input.
 */
package com.calveto.android.presentation.home

object BookShelfFormatBookPdfKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
