package com.calveto.android.reader.wheelers.ui.reader

/**
 * For dialog callbacks that need no effect.
 */
private object MobileDataNoOpAction : () -> Unit {
    override fun invoke() {}
}
