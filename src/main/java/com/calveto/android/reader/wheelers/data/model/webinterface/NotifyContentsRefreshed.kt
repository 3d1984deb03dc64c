package com.calveto.android.reader.wheelers.data.model.webinterface

/**
 * Runs [onFinished] and then emits [WebInterfaceEvent.OnContentsRefreshed].
 *
 * @param onFinished Invoked before the event is emitted.
 */
suspend fun WebInterface.notifyContentsRefreshed(onFinished: () -> Unit) {
    // Runs before the emit so the refresh is finished before collectors react to the event.
    onFinished()
    _webInterfaceFlow.emit(WebInterfaceEvent.OnContentsRefreshed)
}
