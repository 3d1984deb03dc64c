/*
 * Fixed palette of reader background themes, each with a label, a hex colour string and a dark
 * flag. The companion splits the palette into the two tab entries and the remaining custom
 * colours.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized form is each entry's SerialName, not its constant name, so renaming a constant
 * leaves stored values readable.
 */
@Serializable
enum class ThemeColor(val displayName: String, val hexValue: String, val isDark: Boolean) {
    /**
     * DEFAULT and SEPIA show capitalised names; every other entry's displayName equals its serial
     * name.
     */
    @SerialName("default") DEFAULT("Default", "#ffffff", isDark = false),
    @SerialName("sepia") SEPIA("Sepia", "#f5f5f5", isDark = false),
    @SerialName("nero") NERO("nero", "#232323", isDark = true),
    @SerialName("craterbrown") CRATERBROWN("craterbrown", "#4d3b3b", isDark = true),
    @SerialName("darksalmon") DARKSALMON("darksalmon", "#e08e79", isDark = true),
    @SerialName("nightrider") NIGHTRIDER("nightrider", "#333333", isDark = true),
    @SerialName("grey") GREY("grey", "#333333", isDark = true),
    @SerialName("silver") SILVER("silver", "#bbbbbb", isDark = true),
    @SerialName("ticklemepink") TICKLEMEPINK("ticklemepink", "#ec75a1", isDark = true),
    @SerialName("kobi") KOBI("kobi", "#e090ad", isDark = true),
    @SerialName("lavenderblush") LAVENDERBLUSH("lavenderblush", "#ffeaf2", isDark = false),
    @SerialName("puertorico") PUERTORICO("puertorico", "#5db7a7", isDark = true),
    @SerialName("skeptic") SKEPTIC("skeptic", "#a2b8ad", isDark = true),
    @SerialName("lightyellow") LIGHTYELLOW("lightyellow", "#ffffe3", isDark = false),
    @SerialName("sail") SAIL("sail", "#9cc4e4", isDark = false),
    @SerialName("pattensblue") PATTENSBLUE("pattensblue", "#bce4ff", isDark = false),
    @SerialName("azure") AZURE("azure", "#eef9fa", isDark = false),
    @SerialName("maverick") MAVERICK("maverick", "#cda5bd", isDark = false),
    @SerialName("perfume") PERFUME("perfume", "#cdb3e5", isDark = false),
    @SerialName("whitelilac") WHITELILAC("whitelilac", "#e6deed", isDark = false),
    ;

    companion object {
        val tabs: List<ThemeColor> = listOf(DEFAULT, SEPIA)
        /**
         * Removes exactly the two tab entries, leaving eighteen in declaration order, so any entry
         * added to tabs must also be excluded here.
         */
        fun getCustomColors(): List<ThemeColor> = ThemeColor.entries.filter { it != DEFAULT && it != SEPIA }
    }
}
