/*
 * Backs the decodable readers screen, where two composables obtain the Hilt view model and read
 * their state from it. The view model holds the chosen product group and level, the levels or
 * games for that group, a cache of game books, the loading state of a game link and the current
 * URL text. Selecting a group, selecting a level or resetting the URL stores a new timestamped
 * event in urlEvent. Because that event is the key of produceState in decodableReadersUrl, the
 * producer restarts and rebuilds the URL from the current group and level. Game books are fetched
 * once for each game name and level, then served from the cache.
 */
package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.persistent.GamePreferences
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.data.remote.entity.junior.DecodableReadersGame
import com.calveto.android.data.remote.entity.junior.GameBook
import com.calveto.android.data.remote.entity.junior.getLastReadOn
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UrlFilter.buildProductGroupUrl
import com.calveto.android.ext.WheelersError
import com.calveto.android.ext.collectAsState
import com.calveto.android.ext.flowApiCall
import com.calveto.android.model.repository.DecodableRepo
import com.calveto.android.presentation.junior.ProductGroup
import com.calveto.android.viewmodel.UrlChangeEvent
import com.calveto.android.viewmodel.UrlNoChange
import com.calveto.android.viewmodel.UrlReset
import com.calveto.android.viewmodel.UrlUpdated
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.enums.EnumEntries

/* Composables and Hilt related */

// URL to be loaded as Decodable Readers game
@Composable
fun decodableReadersUrl(): State<String> {
    val viewModel: DecodableReadersViewModel = hiltViewModel()

    // The key is the current event, and UrlReset and UrlUpdated compare by their millisecond
    // stamp, so storing a newly created event with a different stamp restarts this block.
    return produceState(initialValue = viewModel.urlText.value, key1 = viewModel.urlEvent.value) {
        // The reset flag is true only when the latest event is a UrlReset. The result is written
        // back into urlText, so the next rebuild starts from this URL and not from the original
        // text.
        val decodableUrl = viewModel.urlText.value.buildProductGroupUrl(
            viewModel.urlEvent.value is UrlReset,
            viewModel.selectedGroup.value,
            viewModel.selectedLevel.value
        )
        viewModel.urlText.value = decodableUrl
        Timber.tag("decodableUrl").d("New URL: $decodableUrl")
        value = decodableUrl
    }
}

// Collect the books of a requested game level
@Composable
fun gameLevelBooks(gameName: String, gameLevelId: Int): State<List<GameBook>> {
    val viewModel: DecodableReadersViewModel = hiltViewModel()
    // Until the flow emits, the state holds an empty list; gameLevelId is passed alongside as a
    // key.
    return viewModel.gameBooks(gameName, gameLevelId).collectAsState(emptyList(), gameLevelId)
}

@HiltViewModel
class DecodableReadersViewModel @Inject constructor(
    private val repo: DecodableRepo,
    private val gamePreferences: GamePreferences,
) : ViewModel() {
    val urlText: MutableState<String> = mutableStateOf("")

    val productGroups: EnumEntries<ProductGroup> = ProductGroup.entries

    // Pre-reader Level

    private val mutableLevels = MutableStateFlow<List<DecodableLevel>>(listOf())
    val levels: StateFlow<List<DecodableLevel>> = mutableLevels.asStateFlow()

    /**
     * This is true as soon as one level has a totalAssignedBooks above zero, and false for an
     * empty list. The upstream is kept active for 5000 ms after the last collector leaves.
     */
    val hasBooks: StateFlow<Boolean> = mutableLevels.map { levels ->
        levels.any { it.totalAssignedBooks > 0 }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Games

    private val mutableGames = MutableStateFlow<List<DecodableReadersGame>?>(listOf())
    val games: StateFlow<List<DecodableReadersGame>?> = mutableGames.asStateFlow()

    val savedPreferences: StateFlow<List<LastSelectedGame>> = gamePreferences.getLastSelectedGames()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The map is changed in place and the StateFlow value is never replaced, so it works only as a
     * lookup for gameBooks and notifies no collector.
     */
    private val mutableGameBooks = MutableStateFlow<ConcurrentHashMap<GameInfoEntity, List<GameBook>>>(ConcurrentHashMap())

    /**
     * Null means no game link request is in progress. A non-null value makes onPlayGameClicked
     * return at once.
     */
    private val mutableLoadingState = MutableStateFlow<GameLoadingState?>(null)
    val loadingStateFlow = mutableLoadingState.asStateFlow()

    // Shared

    private val mutableSelectedGroup = MutableStateFlow<ProductGroup>(ProductGroup.Fiction)
    val selectedGroup = mutableSelectedGroup.asStateFlow()

    // only for PreReader Level
    private val mutableSelectedLevel = MutableStateFlow<DecodableLevel?>(null)
    val selectedLevel = mutableSelectedLevel.asStateFlow()

    /**
     * UrlNoChange is the starting key. It is neither a reset nor an update, so the first build
     * passes reset as false.
     */
    val urlEvent = mutableStateOf<UrlChangeEvent>(UrlNoChange)

    private var levelsJob: Job? = null

    private fun getLevels(selectedGroup: ProductGroup) {
        // Cancelling the earlier fetch keeps a slow response for a previous group from overwriting
        // the levels of the current one.
        levelsJob?.cancel()
        levelsJob = viewModelScope.launch {

            // The selection is captured before the fetch, so the check below compares the new list
            // with the level chosen when this load began.
            val oldSelectedLevel = selectedLevel.value

            val either = withContext(Dispatchers.IO) {
                try {
                    ResultWrapper.Success(repo.getReaderLevels(selectedGroup))
                } catch (t: Throwable) {
                    Timber.e(t)
                    ResultWrapper.Error(t)
                }
            }

            when (either) {
                is ResultWrapper.Success -> {
                    val responses = either.value

                    mutableLevels.value = responses

                    // The last read on level is selected again when no level was chosen, when the
                    // old level's tag differs from the new group's nameText, or when its
                    // decodableId is absent from the new list. For example, after a switch away
                    // from Fiction, a Fiction level no longer matches and is replaced.
                    if (
                        oldSelectedLevel?.productTagName == null
                        || oldSelectedLevel.productTagName != selectedGroup.nameText
                        || responses.find { it.decodableId == oldSelectedLevel.decodableId } == null
                    ) {
                        // Select the last read on level
                        selectLevel(levels.value.getLastReadOn())
                    }
                }

                is ResultWrapper.Error -> either.apiError
                else -> WheelersError.fromMessage("")
            }
        }
    }

    private fun emitUrlEvent(event: UrlChangeEvent) {
        urlEvent.value = event
    }

    private suspend fun persistSelectedGame(selectedGame: SelectedGame) {
        gamePreferences.saveLastSelectedGame(selectedGame.toLastSelectedGame())
    }

    fun selectGroup(newGroup: ProductGroup) {
        mutableSelectedGroup.value = newGroup
        // Either load runs asynchronously, so the URL event is emitted before the levels or games
        // arrive.
        if (newGroup == ProductGroup.Games) loadGames() else getLevels(newGroup)
        emitUrlEvent(UrlUpdated())
    }

    fun gameBooks(
        gameName: String,
        levelId: Int,
    ): Flow<List<GameBook>> {

        // The cache is read once, when the flow is built, and not when it is collected.
        val gameBooks = mutableGameBooks.value

        Timber.tag("DecodableReadersViewModel").d("gameBooks: $gameBooks")

        // On a cache hit the flow emits the stored list once. On a miss the repository is called
        // and its response is stored under the same key. Only Success results pass the filter, so
        // a failed call emits nothing.
        return if (gameBooks.containsKey(GameInfoEntity(gameName, levelId))) {
            flow {
                emit(gameBooks[GameInfoEntity(gameName, levelId)] ?: emptyList())
            }
        } else {
            flowApiCall {
                val response = repo.getReaderGameBooks(
                    gameName = gameName,
                    gameLevelId = levelId,
                )

                mutableGameBooks.value[GameInfoEntity(gameName, levelId)] = response

                response
            }
                .filterIsInstance<ResultWrapper.Success<*>>()
                .map { mapper ->
                    mapper.getDataOrNull()?.let { it as List<GameBook> } ?: emptyList()
                }
        }

    }

    /**
     * A failure sets games to null, which tells an error apart from the empty list the flow starts
     * with.
     */
    fun loadGames() {
        viewModelScope.launch {

            val either = withContext(Dispatchers.IO) {
                try {
                    ResultWrapper.Success(repo.getReaderGames())
                } catch (t: Throwable) {
                    Timber.e(t)
                    ResultWrapper.Error(t)
                }
            }

            when (either) {
                is ResultWrapper.Success -> {
                    val responses = either.value

                    mutableGames.value = responses
                }

                is ResultWrapper.Error -> {
                    either.apiError

                    mutableGames.value = null
                }

                else -> {
                    WheelersError.fromMessage("")

                    mutableGames.value = null
                }
            }
        }
    }

    /**
     * Any selection, null included, emits UrlUpdated, so the URL is rebuilt with the new level.
     */
    fun selectLevel(progress: DecodableLevel?) {
        mutableSelectedLevel.value = progress
        emitUrlEvent(UrlUpdated())
    }

    fun onPlayGameClicked(selectedGame: SelectedGame) {
        // Only resetLoadingState clears this state. The caller must call it after handling Loaded
        // or Error, or every later click is ignored.
        if (mutableLoadingState.value != null) return // Prevent duplicate clicks

        viewModelScope.launch {
            mutableLoadingState.value = GameLoadingState.Loading(selectedGame)

            val result = withContext(Dispatchers.IO) {
                try {
                    ResultWrapper.Success(
                        repo.getReaderGameLink(
                            gameName = selectedGame.gameName,
                            gameLevelId = selectedGame.gameLevelId,
                            productId = selectedGame.productId
                        )
                    )
                } catch (t: Throwable) {
                    Timber.e(t)
                    ResultWrapper.Error(t)
                }
            }

            when (result) {
                is ResultWrapper.Success -> {
                    val url = result.value
                    // The game is saved as the last selected one only after its link has been
                    // fetched, and before Loaded is emitted.
                    persistSelectedGame(selectedGame)
                    mutableLoadingState.emit(GameLoadingState.Loaded(selectedGame.bookName, url))
                }

                is ResultWrapper.Error -> {
                    result.apiError
                    mutableLoadingState.emit(GameLoadingState.Error)
                }

                else -> {
                    WheelersError.fromMessage("")
                    mutableLoadingState.emit(GameLoadingState.Error)
                }
            }
        }
    }

    fun resetLoadingState() {
        mutableLoadingState.value = null
    }

    /**
     * The new text becomes the base URL, the levels of the current group are reloaded, and
     * UrlReset makes the next build pass reset as true.
     */
    fun updateUrl(url: String) {
        urlText.value = url
        getLevels(selectedGroup.value)
        emitUrlEvent(UrlReset())
    }
}
