/*
 * Lists the profile fields in declaration order, which fixes their ordinals and the order of
 * entries. Each field carries the string resource id used as its title.
 */
package com.calveto.android.presentation.dashboard.profile

import com.calveto.android.googleplay.R

enum class ProfileField(val titleResId: Int) {
    LIBRARY_CARD(R.string.library_card),
    NAME(R.string.name),
    EMAIL(R.string.email),
    CATEGORY(R.string.category),
    YEAR_LEVEL(R.string.year_level),
    DATE_BIRTH(R.string.date_birth),
    EFFECTIVE_YEAR_LEVEL(R.string.effective_year_level),
    ROLE(R.string.role)
}
