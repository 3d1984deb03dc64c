/*
 * Holds an optional response message, which is null unless one is supplied.
 */
package com.calveto.android.reader.wheelers.immersivereader.tracking

data class SendIRSessionDetailsResponse(
    var message: String? = null
)
