/*
 * Turns a nullable profile into an ordered list of display rows: library card, name, email,
 * category, year level, birth date, effective year level and role. A null profile gives an empty
 * list.
 */
package com.calveto.android.presentation.dashboard.profile

import com.calveto.android.domain.Profile
import com.calveto.android.ext.reformatDate

/**
 * Only the name and email rows take their editable flag from the profile; every other row keeps
 * the default false. The effective year level row is the only one built as the actionable variant.
 */
fun Profile?.toItemProfiles(): List<ItemProfileType> {
    return this?.let {
        listOf(
            ItemProfileType.ItemProfile(
                field = ProfileField.LIBRARY_CARD, value = it.userName
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.NAME, value = it.name, isEditable = it.nameEditable
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.EMAIL, value = it.email, isEditable = it.emailEditable
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.CATEGORY,
                value = it.category
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.YEAR_LEVEL,
                value = it.yearLevel?.toString().orEmpty(),
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.DATE_BIRTH,
                value = it.birthDate.reformatDate(),
            ),
            ItemProfileType.ItemProfileActionableInfo(
                field = ProfileField.EFFECTIVE_YEAR_LEVEL,
                // The level restriction does not apply to administrators and staff
                value = if (it.isAdminOrStaff) {
                    "N/A"
                } else {
                    // Admins and staff always get "N/A", whatever this value holds. Other users
                    // get "-" when effectiveYearAndAge is null, while a null year level above
                    // becomes an empty string.
                    it.effectiveYearAndAge ?: "-"
                },
            ),
            ItemProfileType.ItemProfile(
                field = ProfileField.ROLE,
                value = it.role,
            )
        )
    } ?: emptyList()
}
