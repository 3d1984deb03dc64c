/*
 * Turns network errors from the view model's UI events into showing the timeout dialog.
 */
package com.calveto.android.navigation

import androidx.compose.runtime.MutableState
import com.calveto.android.service.MediaState
import com.calveto.android.viewmodel.MediaViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun observeNetworkErrors(viewModel: MediaViewModel, networkTimeoutDialog: MutableState<Boolean>) {
    // Any other event is ignored, and the flag is only set to true here, never cleared.
    viewModel.uiEvents.collectLatest { event ->
        when (event) {
            is MediaState.Error.NetworkError -> networkTimeoutDialog.value = true
        }
    }
}
