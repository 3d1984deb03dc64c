/*
 * Closed set of four singleton cases, so a `when` over them can be exhaustive.
 */
package com.calveto.android.presentation.dashboard

internal sealed interface BottomSheetType {
    object UpdateName : BottomSheetType
    object UpdateEmail : BottomSheetType
    object Pass : BottomSheetType
    object Remove: BottomSheetType
}
