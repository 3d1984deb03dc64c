/*
 * Stateless callback that does nothing, for slots needing no action.
 */
package com.calveto.android.reader.wheelers.ui.reader

internal object MobileDataNoOpAction : () -> Unit {
    override fun invoke() {}
}
