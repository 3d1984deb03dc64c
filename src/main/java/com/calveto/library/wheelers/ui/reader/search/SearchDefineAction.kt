/*
 * Closed set of search and define actions: six are data-free singleton objects, and two classes
 * carry a string payload.
 */
package com.calveto.library.wheelers.ui.reader.search

sealed class SearchDefineAction {
        object Define : SearchDefineAction()
        object Search : SearchDefineAction()
        object ShowSearchToolbar : SearchDefineAction()
        object PlayPronunciation : SearchDefineAction()
        object ShowRelatedWords : SearchDefineAction()
        object ShowGoogle : SearchDefineAction()
        class RelatedWordClick(val word: String) : SearchDefineAction()
        /**
         * The language is a free-form string with no check here.
         */
        class Translate(val language: String) : SearchDefineAction()

    }
