/*
 * Private singleton actions whose invocation does nothing, for slots needing a callback.
 */
package com.calveto.library.wheelers.ui.view

private object SearchBoxEmptyAction : () -> Unit {
    override fun invoke() {}
}

private object SearchBoxEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
