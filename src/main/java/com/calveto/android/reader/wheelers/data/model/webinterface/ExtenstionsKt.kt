/*
 * Runs the given block with each listener in the collection as its receiver, once per listener, in
 * iteration order.
 */
@file:JvmName("ExtenstionsKt")

package com.calveto.android.reader.wheelers.data.model.webinterface

internal fun Collection<WebInterface.WebInterfaceListener>.notifyAll(function: WebInterface.WebInterfaceListener.() -> Unit) {
    this.forEach { function(it) }
}
