/*
 * A tag pairing its internal name with the name shown for it.
 */
package com.calveto.android.domain

data class TitleTag(
    val tagName: String,
    val tagDisplayedName: String
)
