/*
 * Horizontal or vertical scroll choice. Each constant serializes under a name equal to its value
 * string, while displayName is the label shown to users.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ScrollDirection(val displayName: String, val value: String) {

    @SerialName("horizontal")
    HORIZONTAL("Horizontal", "horizontal"),

    @SerialName("vertical")
    VERTICAL("Vertical", "vertical")
}
