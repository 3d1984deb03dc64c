/*
 * Bundles a word's definitions, pronunciation and optional audio link.
 */
package com.calveto.library.wheelers.data.model

data class DefineResult(
    val definitions: List<Definition>,
    val audioUrl: String? = null,
    val pronunciation: String?,
    val word: String
)  {
    companion object {
        /**
         * Shared instance for a lookup with no definitions.
         */
        val empty = DefineResult(emptyList(), "", "", "")
    }
}
