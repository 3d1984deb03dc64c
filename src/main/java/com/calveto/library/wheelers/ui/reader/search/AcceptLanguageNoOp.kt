package com.calveto.library.wheelers.ui.reader.search

/**
 * Discards the accepted language, for callers that need no callback.
 */
internal object AcceptLanguageNoOp : (String) -> Unit {
    /**
     * @param language The language to accept; ignored.
     */
    @Override
    override fun invoke(language: String) {
    }
}
