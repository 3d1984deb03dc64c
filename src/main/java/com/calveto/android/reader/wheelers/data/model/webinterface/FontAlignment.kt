/*
 * Serializable text-alignment choice: each constant holds a display title and an id, and it is
 * encoded as the lowercase string in its SerialName.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontAlignment(val title: String, val id: String) {
    @SerialName("left")
    LEFT("Left", "left"),

    @SerialName("justify")
    JUSTIFY("Justify", "justify")
}
