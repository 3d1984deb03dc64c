package com.calveto.android.reader.wheelers.ui.reader.components

/**
 * Represents actions triggered from the search and define interface.
 */
sealed class SearchDefineAction {
    /**
     * Action for looking up the definition of a query.
     */
    data class Define(val query: String) : SearchDefineAction()
    /**
     * Overridden so the object prints as a plain name.
     */
    data object PlayPronunciation : SearchDefineAction() {
        override fun toString(): String {
            return "PlayPronunciation"
        }
    }

    /**
     * Translate and RelatedWordClick are plain classes, so two instances with equal fields are not
     * equal.
     */
    class Translate(val word: String, val language: String) : SearchDefineAction()
    data class ShowRelatedWords(val word: String) : SearchDefineAction()

    class RelatedWordClick(val word: String) : SearchDefineAction()

    /**
     * Action for searching a query.
     */
    data class Search(val query: String) : SearchDefineAction()
}
