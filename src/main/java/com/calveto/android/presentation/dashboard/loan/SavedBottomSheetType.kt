/*
 * Says which saved-list bottom sheet to show: adding a new list or selecting one.
 */
package com.calveto.android.presentation.dashboard.loan

sealed interface SavedBottomSheetType {
    data object AddNewSavedListType: SavedBottomSheetType
    data object SelectSavedListType: SavedBottomSheetType
}
