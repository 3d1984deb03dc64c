package com.calveto.android.reader.wheelers.ui.reader.components

/**
 * Click on a related word of a define result: the word is looked up in turn.
 */
internal class DefinePageResultAction(
    private val onAction: (SearchDefineAction) -> Unit,
) : (String) -> Unit {
    override fun invoke(word: String) {
        // Each click sends exactly one action, and the word is passed on unchanged, even when it
        // is empty.
        onAction(SearchDefineAction.RelatedWordClick(word))
    }
}
