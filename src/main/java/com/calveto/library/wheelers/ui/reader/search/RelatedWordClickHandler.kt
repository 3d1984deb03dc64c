/*
 * Turns a clicked related word into a `RelatedWordClick` action that carries the word, and passes
 * it to `onAction`.
 */
package com.calveto.library.wheelers.ui.reader.search

private class RelatedWordClickHandler(
    private val onAction: (SearchDefineAction) -> Unit
) : (String) -> Unit {
    override fun invoke(word: String) {
        onAction(SearchDefineAction.RelatedWordClick(word))
    }
}
