/*
 * Lists the reader's font choices. Each choice pairs a display label, a string id and an optional
 * Android font resource. With kotlinx.serialization, each constant is encoded as its @SerialName,
 * and in every entry that name equals its fontId, so the serialized form and fontId stay the same
 * string.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import com.calveto.android.googleplay.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FontTypeEnum(val fontName: String, val fontId: String, val font: Int?) {
    /**
     * DEFAULT has no font resource, so any code that reads font must handle null for this entry.
     */
    @SerialName("default")
    DEFAULT("Default", "default", null),
    @SerialName("times")
    TIMES("Times", "times", R.font.times),

    @SerialName("arial")
    ARIAL("Arial", "arial", R.font.arial),

    @SerialName("opendyslexic")
    OPEN_DYSLEXIC("Open Dyslexic", "opendyslexic", R.font.open_dyslexic),

    @SerialName("trebuchet")
    TREBUCHET("Trebuchet", "trebuchet", R.font.trebucchet),

    @SerialName("georgia")
    GEORGIA("Georgia", "georgia", R.font.georgia),

    @SerialName("cursive")
    CURSIVE("Cursive", "cursive", R.font.cursive),

    @SerialName("verdana")
    VERDANA("Verdana", "verdana", R.font.verdana),

    @SerialName("gothic")
    GOTHIC("Gothic", "gothic", R.font.gothic),

    @SerialName("garamond")
    GARAMOND("Garamond", "garamond", R.font.garamond),

    @SerialName("console")
    CONSOLE("Console", "console", R.font.console),


}
