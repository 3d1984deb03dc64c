/*
 * Two private function objects pass each invocation straight to the search-icon tap callback they
 * were constructed with.
 */
package com.calveto.library.wheelers.ui.view

private class SearchBoxSearchIconTap(private val onSearchIconTap: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSearchIconTap()
    }
}

private class SearchBoxSearchIconTap2(private val onSearchIconTap: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSearchIconTap()
    }
}
