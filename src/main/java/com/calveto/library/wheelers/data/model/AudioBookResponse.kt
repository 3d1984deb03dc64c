/*
 * Holds a response that Gson fills from the JSON keys portal, patron and book.
 */
package com.calveto.library.wheelers.data.model

import com.google.gson.annotations.SerializedName

data class AudioBookResponse(
    @SerializedName("portal")
    var portal: Portal? = null,
    @SerializedName("patron")
    var patron: Patron? = null,
    @SerializedName("book")
    var book: AudioBookDetail
)
