/*
 * Lists the five dashboard tabs, each constant tying a string resource title, a drawable icon and
 * the Navigation route that its tab opens, read through the title, icon and route properties.
 */
package com.calveto.android.presentation.dashboard

import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation

enum class NavigationItem(
    /** StringRes id */
    val title: Int, val icon: Int,
    val route: Navigation
) {
    LIBRARY(R.string.tab_library, R.drawable.ic_library, Navigation.Library()),
    LOANS(R.string.tab_loans, R.drawable.ic_loans, Navigation.Loans()),
    HOME(R.string.tab_home, R.drawable.ic_home, Navigation.Home),
    BROWSE(R.string.tab_browse, R.drawable.ic_browse, Navigation.Browse),
    PROFILE(R.string.tab_profile, R.drawable.ic_profile, Navigation.Profile)
}
