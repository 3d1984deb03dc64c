/*
 * Holds one piece of reader text together with its language code and MIME type.
 */
package com.calveto.library.wheelers.immersivereader.datamodels.text

import androidx.annotation.Keep

@Keep
data class Chunk (
    val content:String,
    val lang: String,
    val mimeType: String
)
