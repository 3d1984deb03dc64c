/*
 * Defines the two row variants a profile list holds, plain and actionable info. Both carry a
 * field, a display value and an editable flag that defaults to false, so callers can branch on the
 * sealed type.
 */
package com.calveto.android.presentation.dashboard.profile

sealed interface ItemProfileType {
    data class ItemProfile(
        override val field: ProfileField,
        override val value: String,
        override val isEditable: Boolean = false
    ) : ItemProfileType
    data class ItemProfileActionableInfo(
        override val field: ProfileField,
        override val value: String,
        override val isEditable: Boolean = false
    ) : ItemProfileType

    val field: ProfileField
    val value: String
    val isEditable: Boolean

}
