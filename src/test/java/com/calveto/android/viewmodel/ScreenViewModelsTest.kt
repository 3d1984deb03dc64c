/*
 * Robolectric tests that drive the screens' view models against a stub HTTP server, an in-memory
 * Room database and repositories wired as the app's DI modules wire them. start builds all of it
 * fresh for each test, and stop cancels the shared collectors, closes the database and stops the
 * server. Most tests first call signIn, which posts a password grant to the server and stores the
 * returned token against a library saved locally; the view model under test is then built over
 * those repositories. View model results arrive asynchronously, so assertions poll through
 * awaitValue, and flows that must stay live are held open with keepCollected.
 */
package com.calveto.android.viewmodel

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.data.remote.interceptor.TokenAuthenticator
import com.calveto.android.di.ApiModule
import com.calveto.android.di.AuthApiModule
import com.calveto.android.di.DatabaseModule
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.entity.serialized.Path
import com.calveto.android.ext.ExtendedUiState
import com.calveto.android.ext.UiState
import com.calveto.android.ext.UrlFilter.buildFilterUrl
import com.calveto.android.model.repository.GoogleSignInRepository
import com.calveto.android.reader.EPFApplicationModel
import kotlinx.coroutines.flow.first
import com.calveto.android.di.TokenApiModule
import com.calveto.android.domain.Library
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.MiscRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.model.repository.SearchHistoryRepo
import com.calveto.android.presentation.dashboard.loan.LoanTab
import com.calveto.android.presentation.home.HomeLibraries
import com.calveto.android.presentation.notifications.NotificationItem
import com.calveto.ui_components.ui.theme.appTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The rules the screens' view models apply, through the real repositories, Room and HTTP to the
 * stand-in platform server. Services and clients are built as the DI modules build them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenViewModelsTest {
    @get:Rule
    val compose = createComposeRule()
    private lateinit var server: StubServer
    private lateinit var database: AppDatabase
    private lateinit var repository: Repository
    private lateinit var offlineRepo: OfflineRepo
    private lateinit var fcmRepo: FCMRepo
    private lateinit var miscRepo: MiscRepo
    private lateinit var searchHistoryRepo: SearchHistoryRepo
    private lateinit var persistence: Persistence
    private lateinit var appModel: EPFApplicationModel
    /**
     * Shared by keepCollected and the tests' own collectors. Unconfined runs each collector on the
     * launching thread up to its first suspension, and stop cancels the whole scope at once.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun start() {
        // Set before any view model is built, so coroutines launched on Dispatchers.Main run
        // eagerly on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Read only after the server has started; the !! fails the setup at once if the property
        // is absent.
        val baseUrl = System.getProperty(StubServer.URL_PROPERTY)!!
        // A new in-memory database for each test, so libraries and tokens saved in one test are
        // not seen by the next.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // Persistence comes from DatabaseModule, not from the in-memory database; it is what the
        // bearer client's interceptor and authenticator are given.
        persistence = DatabaseModule().providePersistence(context)
        appModel = EPFApplicationModel(context, baseUrl)
        val authApi = AuthApiModule()
        val tokenApi = TokenApiModule()
        val authService = authApi.provideAuthService(baseUrl, authApi.provideAuthHttpClient(ApiModule().provideStethoInterceptor()))
        // The bearer, patron and plain clients of NetworkModule: the same interceptors, minus logging.
        val bearerClient = OkHttpClient.Builder()
            .addInterceptor(BearerTokenInterceptor(persistence))
            .authenticator(TokenAuthenticator(persistence, authService))
            .build()
        // The patron interceptor gets the same database instance that offlineRepo writes tokens
        // into.
        val patronClient = OkHttpClient.Builder().addInterceptor(PatronTokenInterceptor(database)).build()
        val patronService = tokenApi.providePatronServiceSerializable(baseUrl, patronClient)
        // The no-auth service runs over a plain client with no interceptors.
        val noAuthService = authApi.provideNoAuthService(OkHttpClient())
        repository = Repository(
            Dispatchers.IO, authService, tokenApi.provideBearerService(baseUrl, bearerClient),
            noAuthService, patronService, persistence, database,
        )
        // The offline and search history repositories share the in-memory database, and FCMRepo is
        // given offlineRepo directly.
        offlineRepo = OfflineRepo(database)
        fcmRepo = FCMRepo(patronService, noAuthService, persistence, offlineRepo)
        miscRepo = MiscRepo(authApi.provideMiscService(patronClient))
        searchHistoryRepo = SearchHistoryRepo(database)
    }

    @After
    fun stop() {
        // Collectors are cancelled first, so none is still running when the database closes on the
        // next line.
        collectors.cancel()
        database.close()
        server.stop()
        Dispatchers.resetMain()
        // Compose hands the view models' state writes to the main looper; run them before Robolectric
        // clears the looper, or a later Compose test in this JVM never gets idle.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs the patron in as the portal does, and makes their library the current one. */
    private fun signIn(cardNumber: String, pin: String, libraryId: Int): String = runBlocking {
        val token = patronToken(cardNumber, pin)
        // The library is saved before the token is written for its id.
        addLibrary(libraryId)
        offlineRepo.updatePatronToken(libraryId, token)
        token
    }

    /**
     * Posts an OAuth password-grant form to the token endpoint and returns the access_token field
     * of the JSON reply. server.url is joined with no separator, so it has to end in a slash; a
     * missing body or field throws and fails the calling test.
     */
    private fun patronToken(cardNumber: String, pin: String): String {
        val body = FormBody.Builder().add("grant_type", "password").add("username", cardNumber).add("password", pin).build()
        val request = Request.Builder().url(server.url + "identity/connect/token").post(body).build()
        // use closes the response once the body has been read.
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }

    private fun addLibrary(libraryId: Int) = runBlocking {
        // The cast throws if the fetch did not succeed, so an unknown id fails the test here
        // rather than later.
        offlineRepo.saveLibrary((repository.fetchLibrary(libraryId) as ResultWrapper.Success).value)
    }

    /**
     * Polls read until it returns non-null, at most 250 times with 20 ms sleeps, about 5 seconds,
     * then fails naming what. Callers use takeIf to turn a not-yet-wanted value into null, so the
     * wait is for a condition, not for any value.
     */
    private fun <T> awaitValue(what: String, read: () -> T?): T {
        repeat(250) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /**
     * Holds a collector on the flow until stop cancels the scope, so a flow that updates only
     * while subscribed stays current for the polls; the collected values are discarded.
     */
    private fun <T> Flow<T>.keepCollected() = collectors.launch { collect { } }

    @Test
    fun theCatalogueIsSearchedFromThreeLettersAndShorterQueriesShowRecentSearches() {
        signIn("2100001", "1234", 101)
        val viewModel = SearchViewModel(searchHistoryRepo, repository)
        viewModel.librarySuggestions.keepCollected()
        viewModel.searchSuggestions.keepCollected()
        // Saving a search clears the query; that is awaited before typing, so the following
        // queries start from empty.
        viewModel.saveToSearchHistory("gardening")
        awaitValue("query cleared after saving") { viewModel.query.value.takeIf { it.isEmpty() } }

        // Two letters are below the catalogue threshold: the suggestions come from the saved
        // history and the catalogue list stays empty.
        viewModel.updateSearchQuery("ga")
        val recent = awaitValue("recent searches") { viewModel.searchSuggestions.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("gardening"), recent.map { it.displayText })
        assertEquals(emptyList<Any>(), viewModel.librarySuggestions.value)

        // At three letters the catalogue is searched and the history list empties, so in this test
        // the two lists are not shown together.
        viewModel.updateSearchQuery("gar")
        val found = awaitValue("catalogue suggestions") { viewModel.librarySuggestions.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Gardens of the Southern Sky"), found.map { it.displayText })
        assertEquals(emptyList<Any>(), awaitValue("no history at three letters") { viewModel.searchSuggestions.value.takeIf { it.isEmpty() } })

        // Emptying the query also clears the catalogue results it showed.
        viewModel.updateSearchQuery("")
        awaitValue("cleared suggestions") { viewModel.librarySuggestions.value.takeIf { it.isEmpty() } }
    }

    @Test
    fun aSavedListNamedInTheLoansUrlIsOpenedAndANewListComesBackAfterAReload() {
        signIn("2100001", "1234", 101)
        // MiscViewModel adds lists, while the loans model shows a new list only after
        // reloadSavedList.
        val misc = MiscViewModel(miscRepo)
        val loans = LoansViewModel(miscRepo)
        // Kept collected so loansUrl follows the page and list chosen further down.
        loans.loansUrl.keepCollected()
        // The first saved list of this patron is expected to be the one named Holiday reads.
        val holiday = awaitValue("saved lists") { loans.savedLists.value.firstOrNull() }
        assertEquals("Holiday reads", holiday.listName)

        // The URL a loans page is opened with selects the Saved tab and its list...
        LoansViewModel(miscRepo).let { opened ->
            opened.setInitialLoanId("https://m.readingapp.example/saved?listid=${holiday.listId}")
            awaitValue("selected list") { opened.selectedList.value.takeIf { it == holiday } }
            assertEquals(LoanTab.Save, opened.currentPage.value)
        }
        // ...and the URL built for that choice carries the same key, so it opens the list again.
        loans.setCurrentPage(LoanTab.Save)
        loans.setSelectedList(holiday)
        // takeIf waits until the built URL reflects the Save tab, skipping any earlier value.
        val url = awaitValue("loans url") { loans.loansUrl.value.takeIf { "saved" in it } }
        LoansViewModel(miscRepo).let { reopened ->
            reopened.setInitialLoanId(url)
            awaitValue("list from built url") { reopened.selectedList.value.takeIf { it == holiday } }
        }
        // An id no list has falls back to all.
        LoansViewModel(miscRepo).let { unknown ->
            unknown.setInitialLoanId("https://m.readingapp.example/saved?listid=99")
            awaitValue("tab") { unknown.currentPage.value.takeIf { it == LoanTab.Save } }
            assertEquals(SavedListItem.all, unknown.selectedList.value)
        }

        var added: Boolean? = null
        misc.addSavedList("Summer") { added = it }
        assertTrue(awaitValue("list added") { added })
        var again: Boolean? = null
        // The second name differs from the first only in case and is still refused, so the
        // duplicate check ignores case.
        misc.addSavedList("summer") { again = it }
        assertFalse(awaitValue("duplicate refused") { again })
        loans.reloadSavedList()
        awaitValue("new list") { loans.savedLists.value.firstOrNull { it.listName == "Summer" } }
    }

    @Test
    fun theFacetsInTheBrowseUrlAreSelectedAndOnePerFilterStays() {
        signIn("2100001", "1234", 101)
        val viewModel = BrowseViewModel(repository)
        val url = "https://m.readingapp.example/browse/custom?keyword=&category=Fiction"
        // updateFromUrl takes the selection from the URL's query, here category=Fiction, and
        // getFilters loads the filter list for the same URL from the server.
        viewModel.updateFromUrl(url)
        viewModel.getFilters(url)
        val filters = awaitValue("filters") { viewModel.getFilterFlow().value.takeIf { it.isNotEmpty() } }
        // Sort is expected as the first filter in the list.
        assertEquals("sort", filters.first().param)
        val category = filters.first { it.param == "category" }
        val fiction = category.facets.first { it.value == "Fiction" }
        assertTrue(viewModel.isFacetSelectedExact(fiction))
        assertTrue(viewModel.isFilterSelected(category))

        // Picking the chosen facet again clears its filter; within a filter a new pick replaces
        // the one before.
        viewModel.toggleFacet(fiction)
        assertFalse(viewModel.isFilterSelected(category))
        // Destructuring needs at least two format facets; with fewer it throws before any
        // assertion.
        val (first, second) = filters.first { it.param == "format" }.facets
        viewModel.toggleFacet(first)
        viewModel.toggleFacet(second)
        assertFalse(viewModel.isFacetSelectedExact(first))
        assertTrue(viewModel.isFacetSelectedExact(second))

        // The page reloads with the picked facet's value, and the platform's results narrow to it.
        val picked = url.buildFilterUrl(false, null, viewModel.getSelectedFacets(), null, null)
        viewModel.getFilters(picked)
        // Compared with the first list, so the wait ends only once a different filter list has
        // arrived.
        val narrowed = awaitValue("narrowed filters") { viewModel.getFilterFlow().value.takeIf { it != filters } }
        assertEquals(listOf(second.key), narrowed.first { it.param == "format" }.facets.map { it.key })
    }

    @Test
    fun messagesBecomeReadOneByOneOrAllAtOnce() {
        val token = signIn("2100001", "1234", 101)
        runBlocking {
            // Registering the device token returns its topics, which are saved with the token
            // before the view model loads messages.
            val device = fcmRepo.registerFCMToken(token, "device-alice") as ResultWrapper.Success
            fcmRepo.saveFCMTokenAndTopics("device-alice", device.value.topics.orEmpty())
        }
        val viewModel = HomeViewModel(fcmRepo, repository)
        viewModel.unreadMessageCount.keepCollected()
        // Counts the unread messages in the loaded list; the next wait needs at least one, or it
        // times out.
        val unread = awaitValue("messages") { viewModel.messages.value.takeIf { it.isNotEmpty() } }.filter { !it.isRead }
        assertEquals(unread.size, awaitValue("unread count") { viewModel.unreadMessageCount.value.takeIf { it > 0 } })

        viewModel.readMessage(unread.first().fcmMessageId)
        // With n unread, reading one leaves n - 1, so 3 unread becomes 2, and reading all of them
        // then leaves 0.
        awaitValue("one read") { viewModel.unreadMessageCount.value.takeIf { it == unread.size - 1 } }
        viewModel.readAllMessages()
        awaitValue("all read") { viewModel.unreadMessageCount.value.takeIf { it == 0 } }
        // The server keeps the read state: a fresh load finds nothing unread.
        assertEquals(0, runBlocking { (fcmRepo.getAllMessages() as ResultWrapper.Success).value.count { !it.isRead } })

        // A message's card shows its age: "New audiobooks" came six days ago.
        compose.setContent { appTheme(darkTheme = false) { NotificationItem(viewModel.messages.value.first { it.fcmMessageId == 302 }, onClick = {}) } }
        compose.onNodeWithText("6 days ago").assertExists()
    }

    @Test
    fun feedbackIsSentOnlyWithAMessage() {
        signIn("2100001", "1234", 101)
        val viewModel = MiscViewModel(miscRepo)
        var sent: Boolean? = null
        // The message is the text, a blank line and a Topic= line; the callback receives whether
        // it was sent.
        viewModel.sendFeedback("Send Feedback", "Great app\n\nTopic=Reader") { sent = it }
        assertTrue(awaitValue("feedback sent") { sent })
        var empty: Boolean? = null
        viewModel.sendFeedback("Send Feedback", "") { empty = it }
        assertFalse(awaitValue("empty feedback refused") { empty })
    }

    @Test
    fun aLibraryAlreadyAddedIsReusedAndBecomesTheCurrentOne() {
        signIn("2100001", "1234", 101)
        val viewModel = LibraryViewModel(repository, offlineRepo, appModel)
        var loaded: String? = null
        // Library 102 is not stored yet, so addLibrary fetches it and calls onLibraryLoaded with
        // its name.
        viewModel.addLibrary(102, onLibraryLoaded = { loaded = it.name }, onLibraryExisted = { loaded = "existed" })
        assertEquals("Harbour Schools Library", awaitValue("new library") { loaded })
        val harbour = (runBlocking { repository.fetchLibrary(102) } as ResultWrapper.Success).value
        // The test stores the library and a token itself, so the next addLibrary for the same id
        // finds it locally.
        runBlocking {
            offlineRepo.saveLibrary(harbour)
            offlineRepo.updatePatronToken(102, "token-ben")
        }

        var existed: String? = null
        // For a stored id, addLibrary calls onLibraryExisted with the stored library and makes it
        // current, and the application model then holds its token.
        viewModel.addLibrary(102, onLibraryLoaded = { existed = "fetched again" }, onLibraryExisted = { existed = it.name })
        assertEquals("Harbour Schools Library", awaitValue("stored library") { existed })
        awaitValue("current library") { runBlocking { offlineRepo.getCurrentLibrary().first() }.takeIf { it.id == 102 } }
        assertEquals("token-ben", appModel.getPartonToken(102))

        var failed = false
        // An id the server does not know reaches onLibraryError; failed.takeIf turns false into
        // null, so the poll keeps waiting until the callback runs.
        viewModel.getLibrary(999, onLibraryLoaded = {}, onLibraryError = { failed = true })
        awaitValue("unknown library") { failed.takeIf { it } }
    }

    @Test
    fun aSetupCodeFindsItsLibrary() {
        val viewModel = LibraryViewModel(repository, offlineRepo, appModel)
        var found: Library? = null
        var failed = false
        viewModel.getLibraryByCode(4821, onLibraryLoadSuccess = { found = it }, onLibraryLoadFailed = { failed = true })
        // A failed lookup throws from inside the poll at once instead of waiting out the whole
        // timeout.
        val riverside = awaitValue("library by setup code") { found ?: if (failed) throw AssertionError("lookup failed") else null }
        assertEquals(101 to "Riverside City Library", riverside.id to riverside.name)
    }

    @Test
    fun aLibraryPickedOnHomeBecomesTheCurrentOneWithItsToken() {
        // Library 102 and its token are stored before signing in to 101, so 101 is current and 102
        // is only listed when the screen opens.
        addLibrary(102)
        runBlocking { offlineRepo.updatePatronToken(102, "token-ben") }
        signIn("2100001", "1234", 101)
        awaitValue("Riverside current") { runBlocking { offlineRepo.getCurrentLibrary().first() }.takeIf { it.id == 101 } }
        val viewModel = LibraryViewModel(repository, offlineRepo, appModel)
        var shown by mutableStateOf(true)
        // The library list and the current library are collected into Compose state, and picking a
        // row passes it to updateLatestUsedLibrary.
        compose.setContent {
            if (shown) {
                val libraries by viewModel.observeLibraries().collectAsState(emptyList())
                val current by viewModel.observeDownloadedLibraries().collectAsState(null)
                appTheme(darkTheme = false) {
                    HomeLibraries(libraries = libraries, selectedLibraryId = current?.id,
                        onLibrarySelected = viewModel::updateLatestUsedLibrary, onAddLibraryClicked = {})
                }
            }
        }
        compose.onNodeWithText("Harbour Schools Library").performClick()
        awaitValue("Harbour current") { runBlocking { offlineRepo.getCurrentLibrary().first() }.takeIf { it.id == 102 } }
        assertEquals("token-ben", appModel.getPartonToken(102))
        // The screen leaves before the database closes, as it does in the app.
        shown = false
        compose.waitForIdle()
    }

    @Test
    fun aLoginIsAnnouncedOnlyOnceItsTokenIsStored() {
        // The token is fetched and the library saved directly, without signIn, so no patron token
        // is stored when the view model starts.
        val token = patronToken("2100001", "1234")
        addLibrary(101)
        val viewModel = AuthViewModel(repository, offlineRepo, GoogleSignInRepository(), appModel)
        assertFalse(viewModel.hasPatronToken())
        var storedOnSuccess: String? = null
        // The collector reads the stored token at the moment the event arrives, so a non-null
        // value shows the token was stored before the login was announced.
        collectors.launch { viewModel.uiEvent.collect { storedOnSuccess = offlineRepo.getCurrentPatronToken() } }
        var failure: UiState<Nothing>? = null
        collectors.launch { viewModel.failures.collect { failure = it } }

        viewModel.onLoginSuccess(101, token)
        assertEquals(token, awaitValue("login success") { storedOnSuccess })
        assertEquals(token, appModel.getPartonToken(101))
        assertTrue(viewModel.hasPatronToken())

        // A Google sign-in that returns no data is a failure, not a redirect.
        viewModel.getGoogleRedirectUrl(null)
        assertEquals(UiState.Failed, awaitValue("google failure") { failure })
    }

    @Test
    fun profileChangesAreSentAndAPasswordChangeSignsTheLibraryOut() {
        signIn("2100001", "1234", 101)
        val viewModel = ProfileViewModel(repository, fcmRepo, persistence, appModel, offlineRepo)
        var action: ProfileActions? = null
        // Collects the one-off actions the profile view model emits, keeping only the latest.
        collectors.launch { viewModel.actionFlow.collect { action = it } }

        viewModel.updateProfiles(Path.Name, "Alice Q. Carter")
        // The Success state carries the path of the field that changed.
        val named = awaitValue("name changed") { viewModel.profileUpdates.value as? ExtendedUiState.Success }
        assertEquals(Path.Name, named.data)
        // The name is read back from the server, confirming it was sent and not only set locally.
        assertEquals("Alice Q. Carter", (runBlocking { repository.getProfile(101) } as ResultWrapper.Success).value.name)

        // An address with no @ sign ends in an Error state.
        viewModel.updateProfiles(Path.Email, "alice.example.org")
        awaitValue("email refused") { viewModel.profileUpdates.value as? ExtendedUiState.Error }

        // Alice has no other library, so the new password sends her to sign in again from the start.
        viewModel.updateProfiles(Path.Password, "9876")
        // The password change reports the library it signed out and whether any others remain, and
        // that library is gone from local storage.
        val changed = awaitValue("password changed") { action as? ProfileActions.PasswordChanged }
        assertEquals(101, changed.library.id)
        assertFalse(changed.hasMoreLibraries)
        assertEquals(null, runBlocking { offlineRepo.getLibraries() }.firstOrNull { it.id == 101 })
    }
}
