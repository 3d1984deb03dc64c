/*
 * Builds the decodable readers screen. A row of product-group chips at the top switches the body
 * between a list of game cards and a level row placed above an embedded book web page.
 * ScreenDecodableReaders collects its screen state from DecodableReadersViewModel as
 * lifecycle-aware flows and passes values and callbacks down. The children keep no state of their
 * own, except the level and book picked inside each game card. Picking a group, level or game
 * calls back into the view model, and its updated flows recompose the screen. Launching a game is
 * a round trip: a card emits a SelectedGame, the view model moves through Loading to Loaded or
 * Error, and the screen either navigates or shows a toast before resetting that state.
 */
package com.calveto.android.presentation.junior

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.data.remote.entity.junior.DecodableReadersGame
import com.calveto.android.data.remote.entity.junior.GameLevel
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.domain.toLevelInfo
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.indexOfOrNull
import com.calveto.android.ext.scrollToSelectedIndex
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.showToastResource
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.offline.ServerErrorPage
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel
import com.calveto.android.viewmodel.junior.GameLoadingState
import com.calveto.android.viewmodel.junior.LastSelectedGame
import com.calveto.android.viewmodel.junior.SelectedGame
import com.calveto.android.viewmodel.junior.decodableReadersUrl
import com.calveto.android.viewmodel.junior.gameLevelBooks
import com.calveto.ui_components.others.Fonts
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.TitleAppBar
import com.calveto.ui_components.ui.junior_components.JuniorButton
import com.calveto.ui_components.ui.junior_components.PickerChip
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.web.rememberWebViewState
import timber.log.Timber

/**
 * Entry composable for the screen. url seeds the view model's page address. onJuniorGame receives
 * the loaded game's URL and name. onAuthorizedError is forwarded to the embedded web page, and
 * onPopBackStack backs the top-bar back button.
 */
@Composable
fun ScreenDecodableReaders(
    url: String,
    onNavigate: (Navigation) -> Unit,
    onJuniorGame: (String, String) -> Unit,
    onAuthorizedError: () -> Unit,
    onPopBackStack: () -> Unit
) {
    // hiltViewModel() returns the instance held by the current ViewModelStoreOwner, so selections
    // and loaded data outlive recomposition and configuration changes.
    val decodableViewModel: DecodableReadersViewModel = hiltViewModel()
    val library by currentLibrary()
    GAScreenView(screenName = "Decodable Readers")

    // An url already held by the view model wins over the one passed in.
    DisposableEffect(url) {
        // The effect reruns only when the url parameter changes. onDispose is empty, so leaving
        // the screen leaves the stored url in the view model untouched.
        decodableViewModel.updateUrl(decodableViewModel.urlText.value.ifEmpty { url })
        onDispose { }
    }

    val productGroups = decodableViewModel.productGroups
    val context = LocalContext.current
    val hasBooks by decodableViewModel.hasBooks.collectAsStateWithLifecycle()
    val progressItems by decodableViewModel.levels.collectAsStateWithLifecycle()
    val games by decodableViewModel.games.collectAsStateWithLifecycle()
    val selectedGroup by decodableViewModel.selectedGroup.collectAsStateWithLifecycle()
    val selectedProgress by decodableViewModel.selectedLevel.collectAsStateWithLifecycle()
    val currentGameState by decodableViewModel.loadingStateFlow.collectAsStateWithLifecycle()
    val lastSelectedGames by decodableViewModel.savedPreferences.collectAsStateWithLifecycle()
    // Name of the game that is currently being loaded, if any.
    val loadingGameName by remember(currentGameState) {
        // Recomputed only when currentGameState changes. It is null for every state other than
        // Loading, so at most one card shows a spinner at a time.
        mutableStateOf((currentGameState as? GameLoadingState.Loading)?.selectedGame?.gameName)
    }

    // Each terminal state is handled once and then reset in the view model. Otherwise, if the
    // effect restarts (for example when this screen re-enters composition), a stored Error would
    // toast again or a stored Loaded would navigate again. Loading and any other state fall
    // through and do nothing here.
    LaunchedEffect(currentGameState) {
        when (val state = currentGameState) {
            is GameLoadingState.Error -> {
                context.showToastResource(R.string.error_decodable_readers_game_launch)
                decodableViewModel.resetLoadingState()
            }

            is GameLoadingState.Loaded -> {
                onJuniorGame(
                    state.gameUrl,
                    state.gameName,
                )
                decodableViewModel.resetLoadingState()
            }

            else -> Unit
        }
    }

    // Created at screen level rather than inside DecodableReadersContent. That branch leaves
    // composition while the Games group is shown, so its scroll position would otherwise be lost
    // on switching back.
    val progressListState = rememberLazyListState()
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .background(MaterialTheme.colors.primary),
            ) {
                TitleAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.screen_home_decodable_readers),
                    navigationIcon = {
                        NavigationBackIcon(onPopBackStack)
                    },
                    actions = {
                        DecodableReadersActions(
                            selectedGroup = selectedGroup,
                            selectedProgress = selectedProgress,
                            onNavigate = onNavigate,
                        )
                    },
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 64.dp, end = 64.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A chip counts as selected by equality with the view model's selectedGroup,
                    // so exactly the matching group is highlighted.
                    items(productGroups) { group ->
                        ProductGroupChip(
                            group = group,
                            selected = group == selectedGroup,
                            onClick = { decodableViewModel.selectGroup(group) },
                        )
                    }
                }
            }
        },
        content = { pv ->
            AnimatedContent(
                targetState = selectedGroup,
                modifier = Modifier.padding(paddingValues = pv),
            ) { group ->
                when (group) {
                    // Only ProductGroup.Games gets the games list. Every other group shares the
                    // level row and web page, which differ only through the view model's data for
                    // that group.
                    ProductGroup.Games -> DecodableGamesContent(
                        suggestedGames = games,
                        lastSelectedGames = lastSelectedGames,
                        onLoadGames = { decodableViewModel.loadGames() },
                        onGameClick = { decodableViewModel.onPlayGameClicked(it) },
                        loadingGameName = loadingGameName,
                    )

                    else -> DecodableReadersContent(
                        shouldShowAssignedBooks = hasBooks,
                        progressItems = progressItems,
                        selectedProgress = selectedProgress,
                        progressListState = progressListState,
                        color = library.pickThemeColor(isSystemInDarkTheme()),
                        onNavigate = onNavigate,
                        onAuthorizationError = onAuthorizedError,
                        onLevelClick = { item ->
                            decodableViewModel.selectLevel(item)
                        }
                    )
                }
            }
        }
    )
}

/**
 * Level picker above the decodables web page. The current level is held by the caller, so tapping
 * a level only reports it through onLevelClick and waits for selectedProgress to come back
 * changed.
 */
@Composable
fun DecodableReadersContent(
    modifier: Modifier = Modifier,
    shouldShowAssignedBooks: Boolean,
    progressItems: List<DecodableLevel>,
    selectedProgress: DecodableLevel?,
    progressListState: LazyListState,
    color: Color,
    onNavigate: (Navigation) -> Unit,
    onAuthorizationError: () -> Unit,
    onLevelClick: (DecodableLevel) -> Unit
) {
    // The page address comes from decodableReadersUrl(), not from the screen's url parameter. The
    // web view state is remembered against it.
    val url by decodableReadersUrl()
    val webState = rememberWebViewState(url)
    val webNavigator = rememberEplWebViewNavigator()

    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // zIndex(2f) draws the level row above the web page, so anything drawn beyond the row's
        // bounds is not covered by the page below.
        LazyRow(
            state = progressListState,
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(2f)
        ) {
            // Keys must be unique within a lazy list, and Compose throws on duplicates, so each
            // decodableId may appear only once in progressItems.
            items(
                items = progressItems,
                key = { it.decodableId }
            ) { level ->
                ProgressItem(
                    level = level,
                    selected = level == selectedProgress,
                    shouldShowAssignedBooks = shouldShowAssignedBooks,
                    onLevelSelected = { onLevelClick(level) },
                )
            }
        }
        // weight(1f, false) lets the page take at most the height left under the level row without
        // forcing it to fill that height. Read, listen and browse clicks are ignored here, and
        // errors are only logged.
        BookWebPage(
            modifier = Modifier.weight(1f, false),
            url = url,
            navigator = webNavigator,
            state = webState,
            onAuthorizationError = onAuthorizationError,
            onError = {
                Timber.e(it)
            },
            onBookReadClicked = {},
            onBookListenClicked = {},
            onBrowseContentClicked = {},
            onNavigate = onNavigate,
            onTitleChanged = {
            },
        )
    }
    // Runs when the selection or the list changes. If the selected level is not in the list, or
    // nothing is selected, the null from indexOfOrNull ends the effect without scrolling.
    LaunchedEffect(key1 = selectedProgress, key2 = progressItems) {
        val selectedIndex = progressItems.indexOfOrNull(selectedProgress) ?: return@LaunchedEffect
        progressListState.scrollToSelectedIndex(selectedIndex, progressItems.size)
    }
}

/**
 * Game cards, or an error page when the games could not be loaded. A null list means failure, and
 * retry goes through onLoadGames. An empty list is a valid result and shows an empty column.
 */
@Composable
fun DecodableGamesContent(
    modifier: Modifier = Modifier,
    suggestedGames: List<DecodableReadersGame>?,
    lastSelectedGames: List<LastSelectedGame>,
    onLoadGames: () -> Unit,
    onGameClick: (SelectedGame) -> Unit,
    loadingGameName: String?
) {
    if (suggestedGames == null) {
        ServerErrorPage { onLoadGames() }
    } else {
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // gameName is the lazy-list key, so game names must be unique. It is also what ties a
            // card to its saved choice and to loadingGameName.
            items(
                items = suggestedGames,
                key = { it.gameName },
            ) { game ->
                val lastSelectedGame by remember(lastSelectedGames, game) {
                    // Finds the first saved choice with this card's game name, or null if the game
                    // was never played. The enclosing remember is keyed on both inputs, so the
                    // lookup is rebuilt when either changes.
                    derivedStateOf {
                        lastSelectedGames.firstOrNull { it.gameName == game.gameName }
                    }
                }
                // The outer modifier is applied to each card, not to the LazyColumn.
                DecodableGameItem(
                    game = game,
                    selectedLevel = lastSelectedGame?.gameLevelId,
                    selectedSet = lastSelectedGame?.productId,
                    isLoading = loadingGameName == game.gameName,
                    onClick = onGameClick,
                    modifier = modifier,
                )
            }
        }
    }
}

/**
 * One game card. It holds its own picked level and book, seeded from the saved choice given by
 * selectedLevel and selectedSet.
 */
@Composable
fun DecodableGameItem(
    modifier: Modifier,
    game: DecodableReadersGame,
    selectedLevel: Int?,
    selectedSet: Int?,
    isLoading: Boolean,
    onClick: (SelectedGame) -> Unit,
) {
    // A level is the default one when its id equals the saved gameLevelId. When selectedLevel is
    // null, no level matches.
    fun isDefaultSelectedLevel(level: GameLevel): Boolean {
        return level.gameLevelId == selectedLevel
    }

    // Starts at the saved level when the game still offers it, otherwise at the first level.
    // first() throws on an empty list, so every game must have at least one level.
    var currentLevel by rememberSaveable {
        mutableStateOf(
            game.gameLevels.firstOrNull {
                isDefaultSelectedLevel(it)
            } ?: game.gameLevels.first()
        )
    }
    // Books are fetched for the pair of game name and current level id, so changing the level in
    // the picker swaps the book list.
    val books by gameLevelBooks(
        gameName = game.gameName,
        gameLevelId = currentLevel.gameLevelId,
    )
    // Re-seeded whenever the level or its book list changes. On the saved level it picks the saved
    // set, or null if that set is gone; on any other level it picks the first book, or null if
    // there are none. Example: with a saved level 3 and set 12, opening at level 3 picks book 12,
    // moving to level 4 picks level 4's first book, and moving back to 3 picks book 12 again.
    var currentBook by rememberSaveable(currentLevel, books) {
        mutableStateOf(
            if (isDefaultSelectedLevel(currentLevel)) {
                books.firstOrNull { book ->
                    book.productId == selectedSet
                }
            } else {
                books.firstOrNull()
            }

        )
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = game.gameDescription,
                style = createTextStyle(
                    JcFontSize.XS,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Fonts.firstFontFamily
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                AsyncImage(
                    model = game.gameImageUrl,
                    contentDescription = game.gameName,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .weight(4f),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 16.dp)
                        .weight(5f),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val levelSectionTitle = stringResource(R.string.decodables_select_game_level)
                        val selectedGameLevelTitle = currentLevel.gameLevelName
                        // Options map the level id, as text, to its name. The chosen id is turned
                        // back into a GameLevel by comparing the same text form. first() throws if
                        // the id is not one of the listed levels.
                        PickerChip(
                            modifier = Modifier,
                            title = levelSectionTitle,
                            selectedLabel = selectedGameLevelTitle ,
                            selectedValue = "${currentLevel.gameLevelId}" to currentLevel.gameLevelName,
                            values = game.gameLevels.associate { "${it.gameLevelId}" to it.gameLevelName },
                            onValueSelected =  { id -> currentLevel = game.gameLevels.first { "${it.gameLevelId}" == id } },
                        )
                        // The book picker appears only for games that use a book. Its options are
                        // keyed by productId as text and mapped back to a book the same way as
                        // levels.
                        if (game.hasBook) {
                            val title = stringResource(R.string.decodables_select_book)
                            PickerChip(
                                modifier = Modifier,
                                title = title,
                                selectedLabel = currentBook?.bookName,
                                selectedValue = currentBook?.let { "${it.productId}" to it.bookName },
                                values = books.associate { "${it.productId}" to it.bookName },
                                onValueSelected =  { id -> currentBook = books.first { "${it.productId}" == id } },

                            )
                        }
                    }
                    // Three cases on click. A book game with a picked book sends that book. A game
                    // without books sends no product and an empty book name. A book game with no
                    // book picked sends nothing.
                    JuniorButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        text = stringResource(id = R.string.decodables_play_game),
                        onClick = {
                            if (game.hasBook && currentBook != null) {
                                // currentBook is a delegated var, so the null check above cannot
                                // smart-cast it. It is re-read with !! for each field.
                                onClick(
                                    SelectedGame(
                                        gameLevelId = currentLevel.gameLevelId,
                                        gameName = game.gameName,
                                        productId = currentBook!!.productId,
                                        bookName = currentBook!!.bookName
                                    )
                                )
                            } else if (!game.hasBook) {
                                // productId is null and bookName is empty for games that take no
                                // book.
                                onClick(
                                    SelectedGame(
                                        gameLevelId = currentLevel.gameLevelId,
                                        gameName = game.gameName,
                                        productId = null,
                                        bookName = ""
                                    )
                                )
                            }
                        },
                        isLoading = isLoading
                    )
                }
            }
        }
    }
}

@Composable
fun NavigationBackIcon(onBackClick: () -> Unit) {
    IconButton(onClick = onBackClick, content = ComposableSingletonsScreenDecodableReaders.backIcon)
}

/**
 * The resources of the selected level (the group alone while no level is selected) and the page
 * about decodables.
 */
@Composable
fun DecodableReadersActions(
    selectedGroup: ProductGroup,
    selectedProgress: DecodableLevel?,
    onNavigate: (Navigation) -> Unit,
) {
    // The decodable id is passed as text and is null while no level is selected. The group is
    // identified by its nameText.
    IconButton(
        onClick = {
            onNavigate(
                Navigation.DecodableResources(
                    decodableId = selectedProgress?.decodableId?.toString(),
                    groupName = selectedGroup.nameText
                )
            )
        },
        content = ComposableSingletonsScreenDecodableReaders.folderIcon
    )
    // The about-page address is built by UrlBuilder each time the button is tapped, not held in
    // state.
    IconButton(
        onClick = { onNavigate(Navigation.AboutDecodables(url = UrlBuilder.buildDecodablesAboutUrl())) },
        content = ComposableSingletonsScreenDecodableReaders.infoIcon
    )
}

@Composable
fun ProductGroupChip(group: ProductGroup, selected: Boolean, onClick: () -> Unit) {
    // The click is attached through GroupChip's modifier, so the whole chip reacts to taps.
    GroupChip(
        modifier = Modifier.clickable(onClick = onClick),
        groupName = group.nameText,
        isSelected = selected
    )
}

@Composable
fun LazyItemScope.ProgressItem(
    level: DecodableLevel,
    selected: Boolean,
    shouldShowAssignedBooks: Boolean,
    onLevelSelected: () -> Unit,
) {
    // The LazyItemScope receiver is needed for animateItem(), which animates this item when the
    // level list changes. isHighlighted receives the screen-wide hasBooks flag, so every level
    // gets the same value.
    LevelItem(
        modifier = Modifier.animateItem(),
        level = level.toLevelInfo(),
        isSelected = selected,
        isHighlighted = shouldShowAssignedBooks,
        onClick = onLevelSelected
    )
}
