/*
 * Names the five bottom sheets a profile view can open as singleton cases, so a when over them can
 * be exhaustive.
 */
package com.calveto.android.presentation.dashboard

sealed interface ProfileBottomSheetType {
    data object Logout : ProfileBottomSheetType
    data object EffectiveLevelInformation : ProfileBottomSheetType
    data object UpdateName : ProfileBottomSheetType
    data object UpdateEmail : ProfileBottomSheetType
    data object Pass : ProfileBottomSheetType
}
