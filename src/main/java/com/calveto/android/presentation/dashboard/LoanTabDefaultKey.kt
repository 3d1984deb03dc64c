/*
 * Supplies a key function that returns null for any item it is given.
 */
package com.calveto.android.presentation.dashboard

internal object LoanTabDefaultKey : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
