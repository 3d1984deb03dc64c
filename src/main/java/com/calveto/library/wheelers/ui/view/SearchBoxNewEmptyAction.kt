/*
 * Private singleton action whose invocation does nothing, for slots needing a callback.
 */
package com.calveto.library.wheelers.ui.view

private object SearchBoxNewEmptyAction : () -> Unit {
    override fun invoke() {}
}
