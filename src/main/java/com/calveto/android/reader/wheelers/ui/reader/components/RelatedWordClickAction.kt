/*
 * Turns each String it receives into SearchDefineAction.RelatedWordClick and passes that to
 * onAction.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

internal class RelatedWordClickAction(
    private val onAction: (SearchDefineAction) -> Unit
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        onAction.invoke(SearchDefineAction.RelatedWordClick(p1))
    }
}
