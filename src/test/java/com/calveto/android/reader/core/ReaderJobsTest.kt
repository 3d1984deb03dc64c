/*
 * Drives ReaderViewModel, SearchAndDefineViewModel and the JavaScript script builder under
 * Robolectric, against a StubServer started fresh for each test. start builds the services and
 * repositories by calling the DI modules' provider methods directly, with an in-memory Room
 * database. It then seeds library 101 and a patron token fetched from the server's token endpoint,
 * and keeps viewModelOf to build one view model per book URL. Tests watch the view model's flows
 * through collectors launched on an unconfined scope into synchronized lists, then poll those
 * lists with awaitValue because the view model's work finishes on other threads. stop cancels the
 * collectors before closing the database and stopping the server, and resets Main last.
 */
package com.calveto.android.reader.core

import android.app.Application
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.data.remote.interceptor.TokenAuthenticator
import com.calveto.android.di.ApiModule
import com.calveto.android.di.AuthApiModule
import com.calveto.android.di.DatabaseModule
import com.calveto.android.di.TokenApiModule
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase
import com.calveto.android.model.repository.ReaderRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.reader.util.app.AppVersion
import com.calveto.android.reader.wheelers.data.model.webinterface.JavaScript
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface
import com.calveto.android.reader.wheelers.ui.reader.components.LoadingState
import com.calveto.android.reader.wheelers.ui.reader.components.SearchDefineAction
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel
import com.google.firebase.FirebaseApp
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The reader's jobs in its view model, as the reader activity opens a book: the reader info from the
 * stand-in platform server, kept in Room, handed to the page's script; the reading position kept.
 * Repositories and services are built as the DI modules build them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReaderJobsTest {
    /**
     * Assigned anew in start for each test; its url is the base URL that every service and book
     * URL below is built on.
     */
    private lateinit var server: StubServer
    /**
     * In-memory, so each test begins with no rows; the same instance goes to
     * PatronTokenInterceptor, Repository and OfflineRepo, so all of them read and write one store.
     */
    private lateinit var database: AppDatabase
    private lateinit var offlineRepo: OfflineRepo
    /**
     * A factory rather than one view model, because the book URL travels in the SavedStateHandle
     * and differs from test to test.
     */
    private lateinit var viewModelOf: (String) -> ReaderViewModel
    /**
     * Unconfined, so a launched collector runs on the calling thread up to its first suspension
     * and is subscribed before the test calls initReader; cancelled in stop.
     */
    private val collectors = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun start() {
        // viewModelScope dispatches on Dispatchers.Main, which has no Android looper behind it in
        // a JVM test; the unconfined test dispatcher runs that work eagerly instead.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // what the manifest's FirebaseInitProvider does as the process starts (the reader logs to Crashlytics)
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // Paths are appended to it directly, as in "identity/connect/token", so it carries its own
        // trailing slash.
        val baseUrl = server.url
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        // Persistence and the datastore settings below come from the module's own providers, while
        // the Room database is the in-memory one above.
        val persistence = DatabaseModule().providePersistence(context)
        val authApi = AuthApiModule()
        val tokenApi = TokenApiModule()
        // The auth service uses the module's auth HTTP client, built with the Stetho interceptor
        // as ApiModule provides it.
        val authService = authApi.provideAuthService(baseUrl, authApi.provideAuthHttpClient(ApiModule().provideStethoInterceptor()))
        // Built by hand here: the interceptor and the authenticator are both given persistence,
        // and the authenticator is also given authService.
        val bearerClient = OkHttpClient.Builder()
            .addInterceptor(BearerTokenInterceptor(persistence))
            .authenticator(TokenAuthenticator(persistence, authService))
            .build()
        // Given the same database instance that start seeds with the patron token below.
        val patronClient = OkHttpClient.Builder().addInterceptor(PatronTokenInterceptor(database)).build()
        // A plain client; this same service also backs the ReaderRepo that viewModelOf builds.
        val noAuthService = authApi.provideNoAuthService(OkHttpClient())
        // Arguments in constructor order: IO dispatcher, auth service, bearer service, no-auth
        // service, patron service, persistence, database.
        val repository = Repository(
            Dispatchers.IO, authService, tokenApi.provideBearerService(baseUrl, bearerClient), noAuthService,
            tokenApi.providePatronServiceSerializable(baseUrl, patronClient), persistence, database,
        )
        // Kept as a field so tests can read back what the view model stored.
        offlineRepo = OfflineRepo(database)
        // as ReaderModule and UseCaseModule provide them
        val appModel = EPFApplicationModel(context, baseUrl)
        val readerInfoUpdate = ReaderInfoUpdateUseCase(offlineRepo, repository)
        val settings = DatabaseModule().provideDatastoreSettings(context)
        // Each call builds a new ReaderViewModel; library_id 101 matches the library seeded just
        // below.
        viewModelOf = { url ->
            ReaderViewModel(
                SavedStateHandle(mapOf("webview_url" to url, "library_id" to 101)), AppVersion(context), settings,
                appModel, readerInfoUpdate, offlineRepo, ReaderRepo(noAuthService),
            )
        }
        // runBlocking makes the seeding finish before any test body runs.
        runBlocking {
            // The cast throws if fetchLibrary returns anything but Success, so setup fails at this
            // point rather than inside a test.
            offlineRepo.saveLibrary((repository.fetchLibrary(101) as ResultWrapper.Success).value)
            // Stores a token that the server issues for card 2100001 against library 101.
            offlineRepo.updatePatronToken(101, patronToken("2100001", "1234"))
        }
    }

    @After
    fun stop() {
        // Collectors stop first, so none of them is still running when the database closes and the
        // server stops.
        collectors.cancel()
        database.close()
        server.stop()
        // Reset last, after everything that might dispatch to Main has been stopped.
        Dispatchers.resetMain()
    }

    /**
     * Password grant against the server's token endpoint. execute is synchronous, body!! throws if
     * there is no body, getString throws JSONException if access_token is absent, and use closes
     * the response.
     */
    private fun patronToken(cardNumber: String, pin: String): String {
        val body = FormBody.Builder().add("grant_type", "password").add("username", cardNumber).add("password", pin).build()
        val request = Request.Builder().url(server.url + "identity/connect/token").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds plus the time the reads take, and
     * returns the first non-null value. read must return null, not throw, while the value is not
     * there yet.
     */
    private fun <T> awaitValue(what: String, read: () -> T?): T {
        repeat(250) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /**
     * For example, bookUrl(9001, 1) is server.url + "portal/riverside/books/9001/1/read".
     */
    private fun bookUrl(productId: Int, formatId: Int) = "${server.url}portal/riverside/books/$productId/$formatId/read"

    @Test
    fun openingALoanedBookHandsItsReaderInfoToThePageAndKeepsItAndTheReadingPosition() {
        val viewModel = viewModelOf(bookUrl(9001, 1))
        // Synchronized, because the collector appends on whichever thread emits while the test
        // thread reads.
        val actions = Collections.synchronizedList(mutableListOf<String>())
        // Launched before initReader, so the first action is collected as it is emitted.
        collectors.launch { viewModel.javascriptAction.collect { actions += it } }

        viewModel.initReader()

        val init = awaitValue("the reader init action") { actions.firstOrNull() }
        // Non-null, since start stored a token for library 101.
        val token = offlineRepo.getCurrentPatronToken()!!
        assertTrue(init.contains(token) && init.contains("The Lighthouse Keeper's Map"))
        // A non-null DTO for product 9001 ends the wait; its value is not checked here.
        awaitValue("the reader info kept on the device") { runBlocking { offlineRepo.getReaderInfoDto(9001) } }

        // The fragment "#!/part-3/position-42" is expected to become section "3" and position "42"
        // in the stored location.
        viewModel.onPageFinished(bookUrl(9001, 1) + "#!/part-3/position-42")
        // takeIf on section "3" keeps the poll going while the stored location is still one saved
        // before this page change.
        val location = awaitValue("the reading position") {
            runBlocking { offlineRepo.getReaderInfoDto(9001) }?.book?.currentLocation?.takeIf { it.section == "3" }
        }
        assertEquals("42", location.position)
    }

    @Test
    fun aTitleWithoutALoanReportsTheServersRefusal() {
        // Product 9003; the test expects the server to refuse it with status 403.
        val viewModel = viewModelOf(bookUrl(9003, 1))
        val events = Collections.synchronizedList(mutableListOf<ReaderUiEvent>())
        collectors.launch { viewModel.uiEvent.collect { events += it } }

        viewModel.initReader()

        assertEquals(ReaderUiEvent.ReaderInfoError(403), awaitValue("the reader info error") { events.firstOrNull() })
    }

    @Test
    fun theSearchAndDefineSheetAsksThePageAndShowsWhatItAnswers() {
        // A Robolectric WebView, so the shadow records every script that is evaluated and the
        // callback passed with it.
        val webInterface = WebInterface()
        val webView = WebView(ApplicationProvider.getApplicationContext())
        webInterface.webView = webView
        val viewModel = SearchAndDefineViewModel(webInterface)

        // The query is padded with spaces; the assertion below expects the trimmed word inside the
        // script.
        viewModel.onAction(SearchDefineAction.Search(" lighthouse "))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("WB.Content.searchText('lighthouse')"))
        // Stays LOADING until the page's answer arrives through the bridge.
        assertEquals(LoadingState.LOADING, viewModel.loadingState.value)

        // the page's script answers through the JS bridge
        webInterface.onSearchResults("""[{"displayedText":"the lighthouse keeper","url":"part-2","title":"Chapter 2"}]""")
        // One result leads to a single URL, and the state returns to IDLE.
        assertEquals(listOf("part-2"), viewModel.searchResults.value.map { it.url })
        assertEquals(LoadingState.IDLE, viewModel.loadingState.value)
        // An empty array leads to EMPTY rather than IDLE.
        webInterface.onSearchResults("[]")
        assertEquals(LoadingState.EMPTY, viewModel.loadingState.value)

        // the define sheet's pronunciation: the page answers that it has no audio of the word
        viewModel.onAction(SearchDefineAction.PlayPronunciation)
        assertEquals("WB.Define.playAudio()", shadowOf(webView).lastEvaluatedJavascript)
        // Answers through the callback that was passed along with playAudio; "false" is the
        // JavaScript boolean as evaluateJavascript returns it, a string.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertFalse(viewModel.defineData.value.isPronunciationEnabled)
    }

    @Test
    fun theStateRefreshScriptWritesThePageInPlainDigitsOnAPersianDevice() {
        // Locale's default is JVM-wide, so it is saved here and restored in finally to keep other
        // tests unaffected.
        val deviceLocale = Locale.getDefault()
        // Under a Persian locale, locale-sensitive number formatting can produce non-ASCII digits;
        // the test expects the ASCII "27" regardless.
        Locale.setDefault(Locale("fa", "IR"))
        try {
            // Only the last line of the built script is compared.
            assertEquals("refreshCurrentStateInfo(true, 27);", JavaScript.createRefreshStateInfoScript(true, 27).lines().last())
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
