package com.calveto.android.reader.wheelers.data.model.webinterface

/**
 * Emits the new state of the Immersive Reader.
 *
 * @param showImmersiveReader `true` if the Immersive Reader should be shown.
 */
suspend fun WebInterface.emitImmersiveReaderState(showImmersiveReader: Boolean) =
    _webInterfaceFlow.emit(WebInterfaceEvent.OnImmersiveReaderState(showImmersiveReader))
