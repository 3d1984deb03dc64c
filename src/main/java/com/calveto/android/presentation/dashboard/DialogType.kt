/*
 * Lists the dialog states the deep link handler can show, with Login carrying the values its two
 * buttons navigate with.
 */
package com.calveto.android.presentation.dashboard

import com.calveto.android.navigation.Navigation

sealed class DialogType {
    data object None : DialogType()
    data object Offline : DialogType()
    data object NotAvailable : DialogType()
    data class Login(
        val libraryId: String,
        val loginRoute: Navigation.Login
    ) : DialogType()
}
