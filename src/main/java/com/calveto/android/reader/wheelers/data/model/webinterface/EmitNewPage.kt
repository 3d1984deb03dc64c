package com.calveto.android.reader.wheelers.data.model.webinterface

/**
 * Emits a [WebInterfaceEvent.OnNewPage] event.
 *
 * @param page The current page number we are on.
 */
suspend fun WebInterface.emitNewPage(page: Int) = _webInterfaceFlow.emit(WebInterfaceEvent.OnNewPage(page))
