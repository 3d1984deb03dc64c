package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.ext.UrlFilter
import com.calveto.android.ext.collectAsKeyedState
import com.calveto.android.presentation.junior.ProductGroup
import com.calveto.android.viewmodel.UrlChangeEvent
import com.calveto.android.viewmodel.UrlReset
import com.calveto.android.viewmodel.UrlUpdated
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/* Composables and Hilt related */

// URL to be loaded as Decodable Readers game
@Composable
fun decodableReadersUrl(): State<String> {
    val viewModel: DecodableReadersViewModel = hiltViewModel()

    // Keyed on the current event, so a new event restarts the producer and recomputes the URL from
    // the latest flow values.
    return produceState(initialValue = viewModel.urlText.value, key1 = viewModel.urlEvent.value) {
        val decodableUrl = UrlFilter.decodableUrl(
            viewModel.urlText.value,
            viewModel.urlEvent.value is UrlReset,
            viewModel.selectedGroup.value,
            viewModel.selectedLevel.value
        )
        // Writes back so the next computation starts from the URL just produced rather than the
        // initial one.
        viewModel.urlText.value = decodableUrl
        Timber.tag("decodableUrl").d("New URL: $decodableUrl")
        value = decodableUrl
    }
}

// Collect current database information for a requested level
@Composable
fun gameLevelBooks(gameName: String, levelID: Int): State<List<String>> {
    val viewModel: DecodableReadersViewModel = hiltViewModel()
    return viewModel.observeGameBooks(gameName, levelID).collectAsKeyedState(emptyList(), levelID)
}

// Connects the junior screens UI to its database and preferences
@HiltViewModel
class DecodableReadersViewModel @Inject constructor(
    private val juniorScreensDB: JuniorScreensDB,
    preferencesRepository: PreferencesRepository,
) : ViewModel() {

    // Whether the user is authenticated
    private val isAuthenticated: StateFlow<Boolean?> = preferencesRepository.userDataStore
        .let { authFlow ->
            authFlow.map { it?.isAuthenticated ?: false }.stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                null
            )
        }

    // Initial STATE for selected data
    private val previouslySelected = preferencesRepository.lastSelectedGame
        .map { it ?: LastSelectedGame() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        .let { selectedFlow ->
            selectedFlow.map {
                // Each missing field falls back on its own, so a partly stored selection mixes
                // stored and default values.
                SelectedGame(
                    it?.gameName ?: DEFAULT_GAME.key,
                    it?.gameLevelId ?: DEFAULT_GAME.value,
                    it?.productId ?: DEFAULT_LEVEL.key,
                    it?.bookName ?: DEFAULT_LEVEL.value
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        }

    // Type of game selection being shown
    val selectedGroup: StateFlow<ProductGroup> = previouslySelected
        .map { it?.gameName ?: DEFAULT_GAME.key }
        .let { selectedGame ->
            isAuthenticated.combine(selectedGame) { authenticated, game ->
                if (!authenticated!!)
                    // The non-null assertion throws while isAuthenticated still holds its initial
                    // null, before the user data has been read.
                    ProductGroup.NONE
                else if (game.endsWith("assessment"))
                    // Game names ending in "assessment" show only titles.
                    ProductGroup.TITLE_ONLY
                else
                    ProductGroup.TITLE_DEFAULT
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ProductGroup.NONE)

    // Selected level; falls back to the default level and stores it when none is set
    val selectedLevel: StateFlow<DecodableLevel> = isAuthenticated.combine(previouslySelected) { authenticated, currentlySelected ->
        if (!authenticated!!)
            // Signed-out users always get the default game's level, whatever was stored.
            DecodableLevel(DEFAULT_GAME.key, DEFAULT_GAME.value)
        else if ((currentlySelected == null) || (currentlySelected.gameName == DEFAULT_GAME.key && currentlySelected.gameLevelId == DEFAULT_GAME.value)) {
            // Persisting the default level re-emits lastSelectedGame, which flows back through
            // previouslySelected into this combine.
            viewModelScope.launch {
                preferencesRepository.updateLastSelectedGame(DEFAULT_LEVEL.toLastSelectedGame())
            }
            DEFAULT_LEVEL
        }
        else
            DecodableLevel(currentlySelected.gameName, currentlySelected.gameLevelId)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, DEFAULT_LEVEL)

    // Event telling whether the URL is to be reset or updated
    val urlEvent : StateFlow<UrlChangeEvent> = previouslySelected.map {
        // Reads the authentication value at emit time rather than combining with it, so a change
        // in authentication alone emits no new event.
        if (!isAuthenticated.value!!)
            // A fresh timestamp makes every emission unequal to the last, so the StateFlow passes
            // each one on even when the event type repeats.
            UrlReset()
        else
            UrlUpdated()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UrlReset())

    // Url to be loaded
    val urlText = mutableStateOf(UrlFilter.url)

    // Get available levels
    fun observeGameLevels() = juniorScreensDB.decodableReadersLevels()

    // Get specific level's books
    fun observeGameBooks(gameName: String, gameId: Int) = juniorScreensDB.decodableReadersBooks(gameName, gameId)
}
