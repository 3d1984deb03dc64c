/*
 * Lets a delegatable node react when reads it observed change.
 */
package androidx.compose.ui.node

import androidx.compose.ui.ExperimentalComposeUiApi

@ExperimentalComposeUiApi
interface ObserverNode : DelegatableNode {
    /** Called through [Companion.OnObserveReadsChanged]. */
    fun onObservedReadsChanged()

    @ExperimentalComposeUiApi
    companion object {
        // Single stored function value that calls the given node's callback.
        internal val OnObserveReadsChanged: (ObserverNode) -> Unit = { it.onObservedReadsChanged() }
    }
}
