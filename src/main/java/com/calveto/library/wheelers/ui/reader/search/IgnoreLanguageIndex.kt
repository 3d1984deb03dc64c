package com.calveto.library.wheelers.ui.reader.search

/**
 * Discards the selected language index, for callers that need no selection callback.
 */
internal object IgnoreLanguageIndex : (Int) -> Unit {
    /**
     * @param index The index of the language being selected; ignored.
     */
    @Override
    override fun invoke(index: Int) {
    }
}
