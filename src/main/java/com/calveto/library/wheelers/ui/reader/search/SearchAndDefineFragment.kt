/*
 * Hosts a Compose screen that searches the open book and looks up a word's definition, related
 * words, translation and pronunciation. Requests go out through performAction to the reader
 * activity's WebInterface. Answers come back asynchronously through the WebInterfaceListener
 * callbacks at the bottom, which write into the MutableState fields that ContentView reads, so the
 * screen recomposes as each result lands. loadingState links the two sides: performAction sets
 * LOADING for Search and Define, and the search and define callbacks move it to IDLE or EMPTY.
 * Every call on webInterface is null-safe, so nothing is sent until onViewCreated has fetched it
 * and registered this fragment as listener.
 */
package com.calveto.library.wheelers.ui.reader.search

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import com.calveto.library.R
import com.calveto.library.wheelers.data.model.DefineResult
import com.calveto.library.wheelers.data.model.RelatedWordsResult
import com.calveto.library.wheelers.data.model.SearchResult
import com.calveto.library.wheelers.data.model.TranslateLanguagesResult
import com.calveto.library.wheelers.data.model.TranslatedWord
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.ExternalLinkBottomSheet
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface
import com.calveto.library.wheelers.ui.view.SearchBox
import com.calveto.library.wheelers.ui.webview.ContextMenuWebView.ContextualMenuAction
import com.calveto.library.wheelers.util.getBooleanIgnoringKeyCase
import com.calveto.ui_components.tracking.TrackScreen
import com.calveto.ui_components.ui.clickableNoRipple
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import timber.log.Timber

/**
 * Acts as the WebInterface listener, so the on...Result overrides are where the answers to
 * performAction's requests arrive.
 */
class SearchAndDefineFragment : Fragment(), WebInterface.WebInterfaceListener {

    /**
     * Stays null until onViewCreated runs; until then each ?. call on it is skipped and no request
     * goes out.
     */
    private var webInterface: WebInterface? = null

    private var keyboardHidden = false

    /**
     * These states live on the fragment rather than inside the composition, so the listener
     * callbacks can write to them from outside Compose and ContentView still observes the change.
     */
    private var searchResults: MutableState<List<SearchResult>> = mutableStateOf(emptyList())
    private var defineResult: MutableState<DefineResult> = mutableStateOf(DefineResult(emptyList(), "", "", ""))

    /**
     * Starts as true and afterwards holds whatever boolean the pronunciation callback last
     * reported.
     */
    private var pronunciationPlaying: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Null means no related words to show; each Define resets it so the previous word's related
     * words are not shown next to a new definition.
     */
    private var relatedWordsResult: MutableState<RelatedWordsResult?> = mutableStateOf(null)

    /**
     * Kept across lookups: Define requests the language list only while this is null or its list
     * is empty.
     */
    private var translationLanguages: MutableState<TranslateLanguagesResult?> = mutableStateOf(null)
    /**
     * An empty string means no translation; it is cleared on each Define, and a null translation
     * result is also stored as empty.
     */
    private var translationResult: MutableState<String> = mutableStateOf("")

    /**
     * LOADING shows the spinner, while IDLE and EMPTY both render the result views; only Search
     * and Define set LOADING.
     */
    private var loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.IDLE)

    // Text shown in the search box; also updated when a related word is picked
    private var selectedRelatedWord: MutableState<String> = mutableStateOf("")

    /**
     * A null activity gives null, but an attached activity of any other type makes the cast throw.
     */
    private fun findReaderActivity(): EPFReaderActivity? {
        return activity as EPFReaderActivity?
    }

    /**
     * Single dispatcher for every user or menu action; results are not returned here but arrive
     * later through the listener callbacks.
     */
    private fun performAction(
        query: String,
        option: SearchDefineAction,
    ) {

        when (option) {
            SearchDefineAction.Search -> {
                loadingState.value = LoadingState.LOADING
                webInterface?.getSearchItems(query)
            }

            SearchDefineAction.Define -> {
                loadingState.value = LoadingState.LOADING
                // Clearing related words and translation before the new lookup keeps results for
                // the old word from mixing with the new definition.
                relatedWordsResult.value = null
                translationResult.value = ""
                // The language list is fetched once and then reused, unless a previous fetch left
                // it empty.
                if (translationLanguages.value?.translateLanguages.isNullOrEmpty()) {
                    webInterface?.getTranslationLanguages()
                }
                webInterface?.getDefineItems(query)
            }

            SearchDefineAction.ShowRelatedWords -> {
                // Does not touch loadingState, so the current definition stays on screen while
                // related words load.
                webInterface?.getRelatedWords(query)
            }

            is SearchDefineAction.Translate -> {
                webInterface?.getTranslation(query, option.language)
            }

            SearchDefineAction.ShowGoogle -> {
                openGoogleSearch(query)
            }

            SearchDefineAction.ShowSearchToolbar -> {
                findReaderActivity()?.hideMenuSheet()
            }

            SearchDefineAction.PlayPronunciation -> {
                // The callback's boolean is stored as-is and drives the pronunciation control in
                // DefineResults.
                webInterface?.getPronunciation {
                    pronunciationPlaying.value = it
                }
            }

            is SearchDefineAction.RelatedWordClick -> {
                // Updating the shared search text first makes the picked word appear in the search
                // box; the recursive Define then resets related words and translation and shows
                // the spinner. For example, tapping "swift" sets the box to "swift" and looks up
                // "swift".
                selectedRelatedWord.value = option.word

                performAction(option.word, SearchDefineAction.Define)
            }
        }
    }

    private fun openGoogleSearch(query: String) {
        // Uri.encode escapes the query, so "ice cream" becomes "define+ice%20cream" in the URL.
        val url = "https://www.google.com/search?q=define+${Uri.encode(query)}"

        // The page opens in a bottom sheet owned by the parent fragment manager, tagged with the
        // sheet's class name.
        ExternalLinkBottomSheet
            .newInstance(url)
            .show(parentFragmentManager, ExternalLinkBottomSheet::class.java.simpleName)
    }

    /**
     * Builds the whole screen from the fragment's state; textQuery and action only drive the
     * one-off launch effect below.
     */
    @Composable
    fun ContentView(
        textQuery: String?,
        action: ContextualMenuAction?
    ) {
        // Order matters: index 0 is Search and index 1 is Define, and the title, button label and
        // isSearchModeEnabled all rely on first() and last().
        val options = listOf("Search", "Define")
        var selectedTabIndex by remember { mutableStateOf(0) }

        // remember hands back the fragment's own state objects, so values written by the callbacks
        // are read here directly.
        val searchPageResult = remember { searchResults }
        val definePageResult = remember { defineResult }
        val relatedWordsResult = remember { relatedWordsResult }
        val translationLanguages = remember { translationLanguages }
        val translationResult = remember { translationResult }
        val isSearchModeEnabled = selectedTabIndex == 0
        val searchText = remember { selectedRelatedWord }
        val loadingState = remember { loadingState }

        // When webInterface is null there is no flow, tags stays null and the Google define option
        // is off.
        val tagsFlow: Flow<JSONObject>? = webInterface?.tags
        val tags: State<JSONObject?>? = tagsFlow?.collectAsState(initial = null)

        // Reads the DefineExternal flag with key case ignored, and falls back to false until tags
        // have been emitted or when the key is absent.
        val shouldShowGoogleDefine by remember {
            derivedStateOf { tags?.value?.getBooleanIgnoringKeyCase("DefineExternal") ?: false }
        }

        val surfaceColor = colorResource(R.color.c)
        val contentColor = colorResource(R.color.d)

        // The constant key runs this once when the screen enters composition, and only when both a
        // query and an action were passed. SEARCH opens the Search tab; any other action opens
        // Define.
        LaunchedEffect(true) {
            textQuery?.let {
                action?.let {
                    when (action) {
                        ContextualMenuAction.SEARCH -> {
                            selectedTabIndex = 0
                            searchText.value = textQuery
                            performAction(query = textQuery, SearchDefineAction.Search)
                        }

                        else -> {
                            selectedTabIndex = 1
                            searchText.value = textQuery
                            performAction(query = textQuery, SearchDefineAction.Define)
                        }
                    }
                }
            }
        }

        TrackScreen(screenName = "Search and Define")

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = surfaceColor,
                ) {
                    // Weights 1, 1, 0.7 and 0.3 total 3, so the title column runs from one third
                    // to two thirds of the width and sits centred, with the close button in the
                    // last slot.
                    Row(
                        modifier = Modifier.height(51.dp).fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        Spacer(modifier = Modifier.weight(1f))

                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = if (isSearchModeEnabled) options.first().uppercase() else options.last().uppercase(),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = TextStyle(
                                    color = contentColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 0.2.sp
                                )
                            )
                        }

                        Spacer(modifier = Modifier.weight(0.7f))

                        Column(
                            modifier = Modifier.weight(0.3f),
                        ) {
                            // Closing does not clear any state; it only asks the reader activity
                            // to hide the menu sheet.
                            IconButton(
                                onClick = {
                                    findReaderActivity()?.hideMenuSheet()
                                },
                                Modifier.width(22.dp).height(22.dp),
                                enabled = true
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Clear,
                                    contentDescription = "close icon",
                                    tint = contentColor,
                                )
                            }
                        }
                    }
                }
            },
            backgroundColor = surfaceColor
        ) {
            val localFocusManager = LocalFocusManager.current

            // A tap anywhere on the empty background forces focus off the search box, which also
            // drops the keyboard.
            Column(
                modifier = Modifier
                    .padding(it)
                    .background(surfaceColor)
                    .fillMaxSize()
                    .clickableNoRipple(
                        onClick = {
                            localFocusManager.clearFocus(true)
                        }
                    ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Divider(color = Color.White)

                // Switching tabs only changes which results are shown and which action the button
                // runs; the query is not sent again.
                SegmentControl(
                    items = options,
                    selected = options[selectedTabIndex],
                    onSelected = {
                        selectedTabIndex = options.indexOf(it)
                    },
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                ) { }

                // The tab selected at the moment of submitting decides whether the text is
                // searched or defined.
                SearchBar(
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                    searchText = searchText,
                    buttonLabel = if (isSearchModeEnabled) options.first() else options.last(),
                    backgroundColor = surfaceColor.copy(alpha = 0.7f),
                    onFocusClear = {
                        keyboardHidden = false
                    },
                    hideKeyboard = keyboardHidden,
                    onSearch = { query ->
                        performAction(query, if (isSearchModeEnabled) SearchDefineAction.Search else SearchDefineAction.Define)
                    },
                )

                when (loadingState.value) {
                    LoadingState.LOADING -> {
                        Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = colorResource(R.color.f)
                            )
                        }
                    }

                    LoadingState.EMPTY,
                    LoadingState.IDLE -> {
                        // Search results and definition results are stored separately, so
                        // switching tabs shows each tab's last results without a new request.
                        if (isSearchModeEnabled) {
                            SearchResults(
                                query = searchText.value,
                                loadingState = loadingState.value,
                                searchResults = searchPageResult.value,
                                onSearchClicked = { searchPageResult ->
                                    val currentResults = searchResults.value
                                    val resultIndex = currentResults.indexOf(searchPageResult)

                                    findReaderActivity()?.let {

                                        // Order: hide the sheet, move the book to the hit's
                                        // location, then show the quick search bar with the full
                                        // list and this hit's index so the reader can step between
                                        // hits.
                                        it.hideMenuSheet()
                                        webInterface?.navigateToPage(searchPageResult.url)
                                        it.showQuickSearchBar(currentResults, resultIndex)
                                    }
                                }
                            )
                        } else {
                            DefineResults(
                                Modifier
                                    .fillMaxSize()
                                    .systemBarsPadding()
                                    .padding(horizontal = 20.dp),
                                loadingState = loadingState.value,
                                defineResult = definePageResult.value,
                                relatedWordsResult = relatedWordsResult.value,
                                defineExternal = shouldShowGoogleDefine,
                                pronunciationPlaying = pronunciationPlaying.value,
                                translateLanguages = translationLanguages.value,
                                translatedWord = translationResult.value
                            ) {
                                // Actions from the definition view reuse the search box's current
                                // text, so edits typed into the box but not yet submitted are what
                                // gets translated or looked up.
                                performAction(searchText.value, it)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * The empty query is non-null, so the launch effect selects the Search tab and calls Search
     * with "", which is skipped while no web interface is attached.
     */
    @Composable
    @Preview
    fun ContentViewPreview() {
        ContentView(
            textQuery = "",
            action = ContextualMenuAction.SEARCH
        )
    }

    /**
     * Text field plus action button; searchText is shared with the caller, so edits made here and
     * words set from outside show up on both sides.
     */
    @Composable
    fun SearchBar(
        modifier: Modifier = Modifier,
        searchText: MutableState<String>,
        buttonLabel: String,
        backgroundColor: Color,
        onFocusClear: () -> Unit = {},
        hideKeyboard: Boolean = false,
        onSearch: (String) -> Unit,
    ) {
        val focusManager = LocalFocusManager.current

        // Drops the focus (and with it the keyboard) when asked to on first composition
        val shouldHideKeyboard = remember { mutableStateOf(hideKeyboard) }
        // onFocusClear lets the caller reset the flag it passed in as hideKeyboard.
        if (shouldHideKeyboard.value) {
            focusManager.clearFocus()
            onFocusClear()
        }

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The edit and clear lambdas write straight into the shared searchText, so the box
            // always shows the caller's current value.
            SearchBox(
                Modifier.height(44.dp).weight(0.7f),
                { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
                searchText.value,
                { searchText.value = it },
                { searchText.value = "" },
                cornerRadius = 0.dp,
                borderWidth = 1.dp,
                backgroundColor = backgroundColor,
                textColor = if (isSystemInDarkTheme()) Color.White else Color.Black,
                onSearch = onSearch
            )

            // Focus is cleared first to dismiss the keyboard, and an empty box sends nothing. The
            // -8dp offset with a raised zIndex draws the button over the box's right edge.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    if (searchText.value.isNotEmpty()) {
                        onSearch(searchText.value)
                    }
                },
                modifier = Modifier
                    .zIndex(3f)
                    .height(44.dp)
                    .weight(0.3f)
                    .offset((-8).dp, 0.dp),
                shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.f),
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = buttonLabel,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.2.sp,
                    style = TextStyle(fontSize = 16.sp)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // An empty query is turned into null, so the launch effect in ContentView does nothing for
        // it.
        val queryArg = arguments?.getString("args_query")
            ?.takeIf { it.isNotEmpty() }
        // The action is matched by ordinal. getInt returns 0 for a missing key, so a missing
        // action picks the first enum constant, while null arguments never match and give null.
        val actionArg = ContextualMenuAction.values().firstOrNull {
            it.ordinal == arguments?.getInt("args_action")
        }

        // The arguments are read once here and captured by the composition, so later changes to
        // arguments do not affect the screen.
        return ComposeView(requireContext()).apply {
            setContent {
                ContentView(queryArg, actionArg)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched after the view exists and then kept; if the activity is not the reader, or is
        // detached, it stays null.
        webInterface = findReaderActivity()?.getWebInterface()

        // From here on the on...Result callbacks below start receiving answers.
        webInterface?.registerListener(this)
    }

    override fun onDefineResult(defineResult: DefineResult?) {
        Timber.d("onDefineResult: $defineResult")
        // A null result is stored as DefineResult.empty, so the define view always has an object
        // to render.
        this.defineResult.value = defineResult ?: DefineResult.empty
        // Only a result equal to DefineResult.empty counts as EMPTY; any other result clears the
        // spinner to IDLE.
        loadingState.value = if (defineResult == DefineResult.empty) LoadingState.EMPTY else LoadingState.IDLE
    }

    override fun onRelatedWordsResult(relatedWordsResult: RelatedWordsResult?) {
        this.relatedWordsResult.value = relatedWordsResult
    }

    override fun onSearchResult(searchResult: List<SearchResult>?) {
        // Null and empty lists are both stored as an empty list and both report EMPTY; any hits
        // report IDLE.
        this.searchResults.value = searchResult ?: emptyList()
        loadingState.value = if (searchResult.isNullOrEmpty()) LoadingState.EMPTY else LoadingState.IDLE
    }

    override fun onTranslateLanguagesResult(translateLanguagesResult: TranslateLanguagesResult?) {
        // Stored even when null, which makes the next Define request the language list again.
        this.translationLanguages.value = translateLanguagesResult
    }

    override fun onTranslatedWordResult(translatedWord: TranslatedWord?) {
        // Only the translated text is kept; a null result or missing text is shown as no
        // translation.
        this.translationResult.value = translatedWord?.translatedText ?: ""
    }
}
