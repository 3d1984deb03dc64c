/*
 * Two private function objects forward each invocation unchanged to the clear-query callback given
 * at construction.
 */
package com.calveto.library.wheelers.ui.view

private class SearchBoxClearQuery(private val onClearQuery: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClearQuery()
    }
}

private class SearchBoxClearQuery2(private val onClearQuery: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClearQuery()
    }
}
