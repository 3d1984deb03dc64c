/*
 * Pairs an Int title with a String value and an editable flag that defaults to false.
 */
package com.calveto.android.domain

data class ItemProfile(
    val title: Int,
    val value: String,
    val isEditable: Boolean = false
)
