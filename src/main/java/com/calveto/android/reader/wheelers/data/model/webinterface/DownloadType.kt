/*
 * Names the two kinds of download event, each serialized as a lowercase string.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DownloadType {
    /**
     * Encoded data carries these serial names, not the constant names.
     */
    @SerialName("download")
    DOWNLOAD,

    @SerialName("validate")
    VALIDATE,
}
