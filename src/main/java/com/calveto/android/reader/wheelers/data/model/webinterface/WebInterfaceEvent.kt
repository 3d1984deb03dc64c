/*
 * Defines the sealed set of events that the WebInterface extensions emit into _webInterfaceFlow,
 * so collectors can handle every case exhaustively with when.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

/**
 * An event emitted by [WebInterface].
 */
sealed interface WebInterfaceEvent {
    /**
     * Emitted by notifyContentsRefreshed only after its onFinished callback has run.
     */
    data object OnContentsRefreshed : WebInterfaceEvent

    /**
     * Carries the flag passed to emitImmersiveReaderState; true means the reader should be shown.
     */
    data class OnImmersiveReaderState(val shouldShow: Boolean) : WebInterfaceEvent

    data class OnNewPage(val page: Int) : WebInterfaceEvent

    data class OnDefineResult(val result: DefineResult) : WebInterfaceEvent

    data class OnRelatedWordsResults(val result: RelatedWordsResult) : WebInterfaceEvent

    data class OnSearchResults(val results: List<SearchResult>) : WebInterfaceEvent

    data class OnTranslateLanguagesResult(val result: TranslateLanguagesResult) : WebInterfaceEvent

    data object OnTouch : WebInterfaceEvent

    data class OnTranslatedWordResult(val result: TranslatedWord) : WebInterfaceEvent
}
