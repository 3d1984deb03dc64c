package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.calveto.android.ext.UrlFilter.buildLevelledUrl
import com.calveto.android.viewmodel.UrlReset
import timber.log.Timber

/**
 * Composable function that collects the current URL state and applies the Levelled filter.
 * This function should be called within a Composable context.
 *
 * @return A Compose State object that holds the filtered URL string.
 */
@Composable
fun levelledUrl(): State<String> {
    // Obtain the ViewModel instance scoped to the current composition
    val viewModel: LevelledViewModel = hiltViewModel(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    // Read during composition, so a change to currentUrl or urlChangeEvent recomposes; currentUrl
    // seeds the state first.
    val url = viewModel.currentUrl.value
    // Used as the produceState key: a new event value restarts the producer, an equal one does
    // not.
    val urlChangeEvent = viewModel.urlChangeEvent.value
    // Collect the results from the view model and apply the filtering logic
    return produceState(initialValue = url, key1 = urlChangeEvent) {
        // Re-reads state at producer start; only an event of type UrlReset sets isUrlChangeEvent.
        val filterUrl = viewModel.currentUrl.value.buildLevelledUrl(isInitial = (viewModel.urlChangeEvent.value is UrlReset), selectedGroup = viewModel.selectedGroup.value, selectedProgress = viewModel.selectedLevel.value)
        // The result is stored back, so later filtering starts from this already filtered URL.
        viewModel.currentUrl.value = filterUrl
        Timber.tag("levelledUrl").d("New URL: $filterUrl")
        value = filterUrl
    }
}
