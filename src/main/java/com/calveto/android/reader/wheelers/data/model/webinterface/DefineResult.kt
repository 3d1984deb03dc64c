/*
 * Serializable result of a word lookup, where only definitions and audioUrl have defaults.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class DefineResult(
    val definitions: List<Definition> = listOf(),
    val audioUrl: String? = null,
    val pronunciation: String?,
    val word: String
) {
    companion object {
        /**
         * Uses blank strings, not null, for audioUrl and pronunciation.
         */
        val empty: DefineResult = DefineResult(listOf(), "", "", "")
    }
}
