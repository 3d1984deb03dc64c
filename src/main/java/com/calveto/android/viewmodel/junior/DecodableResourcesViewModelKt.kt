package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.calveto.android.ext.UrlFilter.buildResourcesLevelUrl
import com.calveto.android.viewmodel.UrlReset
import timber.log.Timber

/**
 * Composable function that collects the current URL state and applies the Decodable Resources filter.
 * This function should be called within a Composable context.
 *
 * @return A Compose State object that holds the filtered URL string.
 */
@Composable
fun decodableResourcesUrl(): State<String> {
    // Obtain the ViewModel instance scoped to the current composition
    val viewModel: DecodableResourcesViewModel = hiltViewModel(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    // Read during composition, so a change to url or urlChange recomposes; url seeds the state
    // before the producer runs.
    val url = viewModel.url.value
    // This event is the produceState key: each new event value cancels and restarts the producer,
    // an equal one does not.
    val urlChangeEvent = viewModel.urlChange.value
    // Collect the results from the view model and apply the filtering logic
    return produceState(initialValue = url, key1 = urlChangeEvent) {
        // Values are re-read here rather than using the captured url, so the producer sees state
        // current when it starts.
        val filterUrl = viewModel.url.value.buildResourcesLevelUrl(isInitial = (viewModel.urlChange.value is UrlReset), selectedGroup = viewModel.groupState.value, selectedLevel = viewModel.levelState.value)
        // Writing the filtered URL back means a later event filters the already filtered URL, not
        // the raw one.
        viewModel.url.value = filterUrl
        Timber.tag("decodableResourcesUrl").d("New URL: $filterUrl")
        value = filterUrl
    }
}
