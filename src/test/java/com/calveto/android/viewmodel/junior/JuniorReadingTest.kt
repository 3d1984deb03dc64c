/*
 * Runs the levelled and decodable readers' view models against a StubServer and a real app
 * database. The tests check the levels, groups, games and page urls these view models derive from
 * the server's reading progress. signIn must run first: it points Main at an unconfined test
 * dispatcher, starts the server, stores the library and patron token, and builds the patron
 * service whose client sends that token. Flows are read with await, which blocks until a value
 * matches or ten seconds pass. The compose rule matters only in the last test, where the page urls
 * are produced by composables.
 */
package com.calveto.android.viewmodel.junior

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.di.DatabaseModule
import com.calveto.android.di.TokenApiModule
import com.calveto.android.domain.Library
import com.calveto.android.model.repository.DecodableRepo
import com.calveto.android.model.repository.LevelledRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.presentation.junior.ProductGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Grant
import stubserver.StubServer
import java.time.Instant

/** Levelled and decodable readers of Ben Ngata (Harbour Schools) against the stand-in server. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JuniorReadingTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * All three fields are set in signIn; reading one before it has run throws.
     */
    private lateinit var server: StubServer
    private lateinit var database: AppDatabase
    private lateinit var service: PatronServiceSerializable

    @Before
    fun signIn() = runBlocking {
        // This must happen before any view model exists, so coroutines launched on Main run on the
        // unconfined test dispatcher.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        server = StubServer.start()
        database = DatabaseModule().provideAppDatabase(app)
        signInBen(server, database)
        // The interceptor gets the database the sign-in helper just wrote, so requests are made as
        // the signed-in patron.
        service = TokenApiModule().providePatronServiceSerializable(
            server.url, OkHttpClient.Builder().addInterceptor(PatronTokenInterceptor(database)).build()
        )
    }

    @After
    fun stop() {
        // Teardown runs in the reverse order of setup. resetMain restores Main for whatever runs
        // next.
        database.close()
        server.stop()
        Dispatchers.resetMain()
    }

    /**
     * first(predicate) suspends until a matching value arrives. withTimeout then throws after ten
     * seconds, so a flow that never matches fails the test instead of hanging it.
     */
    private fun <T> Flow<T>.await(predicate: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(predicate) } }

    @Test
    fun levelledProgressIsShownForTheGroupOfTheLastReadLevel() {
        val viewModel = LevelledViewModel(LevelledRepo(service))
        // Red of Ready to Read was read last (yesterday)
        val red = viewModel.selectedLevel.filterNotNull().await { true }
        assertEquals("Red", red.levelName)
        assertEquals(listOf("Ready to Read", "Nature Readers"), viewModel.groups.value.map { it.groupName })
        assertEquals("Ready to Read", viewModel.selectedGroup.value?.groupName)
        // total, read, assigned, assigned read: Magenta all read, Red one of two and not its assigned book
        assertEquals(
            listOf("Magenta" to listOf(2, 2, 1, 1), "Red" to listOf(2, 1, 1, 0)),
            viewModel.levels.value.map { it.levelName to listOf(it.totalBooks, it.readBooks, it.totalAssignedBooks, it.readAssignedBooks) }
        )
        // This is awaited rather than read once, so a true value emitted after the levels load
        // still counts.
        assertEquals(true, viewModel.hasAssignedBooks.await { it })

        viewModel.updateGroup(viewModel.groups.value[1])
        // Matching on supplierId 12 skips the previous group's level, which the flow may still
        // hold right after updateGroup.
        assertEquals("Level 1", viewModel.selectedLevel.await { it?.supplierId == 12 }?.levelName)
        assertEquals(listOf("Level 1", "Level 2"), viewModel.levels.value.map { it.levelName })
    }

    @Test
    fun decodableProgressAndTheGamePlayedAreKept() {
        // These preferences are shared with a second view model at the end of the test, so what is
        // saved can be checked across instances.
        val preferences = DatabaseModule().provideGamePreferences(app)
        val viewModel = DecodableReadersViewModel(DecodableRepo(service), preferences)
        viewModel.selectGroup(ProductGroup.Fiction)
        assertEquals("Stage 2", viewModel.selectedLevel.filterNotNull().await { true }.levelName)
        // These are (total, read) pairs: the first stage is fully read and the second is half
        // read.
        assertEquals(listOf(2 to 2, 2 to 1), viewModel.levels.value.map { it.totalBooks to it.readBooks })

        viewModel.selectGroup(ProductGroup.Games)
        // The predicate skips null and empty values emitted before the games load.
        assertEquals(listOf("word-builder", "sound-match"), viewModel.games.await { !it.isNullOrEmpty() }!!.map { it.gameName })
        assertEquals(listOf("The Big Ship", "Fish in a Dish"), viewModel.gameBooks("word-builder", 2).await { true }.map { it.bookName })

        viewModel.onPlayGameClicked(SelectedGame(2, "word-builder", 9204, "Fish in a Dish"))
        val loaded = viewModel.loadingStateFlow.filterIsInstance<GameLoadingState.Loaded>().await { true }
        // The game url is the server url followed by the portal's game path, with the chosen level
        // as gameLevelId and the book's product as productId.
        assertEquals("${server.url}portal/harbour/games/word-builder?gameLevelId=2&productId=9204", loaded.gameUrl)
        // A tap before the launch is handled is ignored
        viewModel.onPlayGameClicked(SelectedGame(1, "sound-match", null, ""))
        // The state is still the earlier Loaded value: the second tap changed nothing.
        assertEquals(loaded, viewModel.loadingStateFlow.value)
        val played = listOf(LastSelectedGame("word-builder", 2, 9204, "Fish in a Dish"))
        // Only the launched game is stored; the ignored tap added no entry.
        assertEquals(played, preferences.getLastSelectedGames().await { true })

        // A launch that fails (no such level) shows the error and keeps the choice saved before
        viewModel.resetLoadingState()
        viewModel.onPlayGameClicked(SelectedGame(9, "word-builder", null, ""))
        viewModel.loadingStateFlow.await { it == GameLoadingState.Error }
        assertEquals(played, preferences.getLastSelectedGames().await { true })
        // A new view model reading the same preferences sees the same saved list, so the choice
        // outlives the view model that made it.
        assertEquals(played, DecodableReadersViewModel(DecodableRepo(service), preferences).savedPreferences.await { it.isNotEmpty() })
    }

    @Test
    fun resourcesOpenAtTheLevelTheReadersShowed() {
        // These are the arguments a navigation to the resources screen would carry: decodableId 2
        // in the fiction group picks the level shown first.
        val arguments = mapOf("url" to "${server.url}decodables/resources", "decodableId" to "2", "groupName" to "fiction")
        val viewModel = DecodableResourcesViewModel(SavedStateHandle(arguments), DecodableRepo(service))
        assertEquals("Stage 2 worksheets", viewModel.levelState.filterNotNull().await { true }.groupName)
        assertEquals(listOf("Stage 1 flashcards", "Stage 2 worksheets"), viewModel.levels.await { it.isNotEmpty() }.map { it.groupName })
        // Another group's levels hold no level 2: its first level is shown
        viewModel.selectGroup(ProductGroup.NonFiction)
        // Waiting for a Non-Fiction level skips the Fiction state that is still held right after
        // selectGroup.
        assertEquals("Blends posters", viewModel.levelState.await { it?.productTagName == "Non-Fiction" }?.groupName)
    }

    /** Under Robolectric the main looper runs only while the test waits for idle */
    private fun awaitPage(expected: String, page: () -> String) {
        // The deadline is ten seconds. After it passes, the final assertion reports the last value
        // seen.
        val end = System.currentTimeMillis() + 10_000
        while (page() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Waiting for idle lets the main looper run, so recomposition can write the new url
            // into the captured variable.
            compose.waitForIdle()
        }
        assertEquals(expected, page())
    }

    @Test
    fun thePageUrlFollowsTheSelectedGroupAndLevel() {
        // Both view models are built directly rather than through Hilt, so the test controls their
        // dependencies.
        val levelled = LevelledViewModel(LevelledRepo(service))
        val decodables = DecodableReadersViewModel(DecodableRepo(service), DatabaseModule().provideGamePreferences(app))
        // The screens' hiltViewModel() finds these in the store of the composition's owner
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // The factory's get calls put these exact instances into the owner's store under their
        // class keys, so later lookups by class return them.
        ViewModelProvider.create(owner, viewModelFactory { initializer { levelled }; initializer { decodables } }).apply {
            get(LevelledViewModel::class)
            get(DecodableReadersViewModel::class)
        }
        // The composition writes these variables and awaitPage reads them, so they always hold the
        // latest composed url.
        var levelledPage = ""
        var decodablesPage = ""
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // levelledUrl and decodableReadersUrl return state objects. Reading value during
                // composition makes each change recompose and rewrite the variables.
                levelledPage = levelledUrl().value
                decodablesPage = decodableReadersUrl().value
            }
        }
        // runOnIdle runs the setters on the main thread once the composition has settled.
        compose.runOnIdle {
            levelled.setUrl("${server.url}levelled")
            decodables.updateUrl("${server.url}decodables")
        }
        // This is the levelled base url with supplier 11, the ready-to-read tag and level group
        // 1102, which the test names as the Red level read last.
        val readyToReadRed = "${server.url}levelled?supplierid=11&tagName=ready-to-read&levelgroupid=1102"
        awaitPage(readyToReadRed) { levelledPage }
        awaitPage("${server.url}decodables?producttagname=Fiction&decodableId=2") { decodablesPage }

        compose.runOnIdle {
            // Choosing the first level, Magenta in the first test's order, changes the level group
            // from 1102 to 1101.
            levelled.selectLevel(levelled.levels.value.first())
            // Switching to Non-Fiction moves decodableId from 2 to 3.
            decodables.selectGroup(ProductGroup.NonFiction)
        }
        awaitPage(readyToReadRed.replace("1102", "1101")) { levelledPage }
        awaitPage("${server.url}decodables?producttagname=Non-Fiction&decodableId=3") { decodablesPage }
    }
}

/** Ben Ngata's sign-in: his grant on the platform, and library 102 (Harbour Schools) with his patron token in [database]. */
internal suspend fun signInBen(server: StubServer, database: AppDatabase) {
    // The grant expires one hour after the call, which keeps it valid for the length of a test.
    server.platform.grants["ben"] = Grant(5002, null, Instant.now().plusSeconds(3600))
    // OfflineRepo writes into the database the caller passes in; the caller keeps it open or
    // closes it.
    OfflineRepo(database).apply {
        saveLibrary(
            Library(
                id = 102, type = 1, name = "Harbour Schools Library", countryCode = "NZ", loginUrl = null,
                themeColor = Color.Blue, darkThemeColor = Color.Blue, arTerritoryCode = null, logoUrl = null,
                lastModified = LocalDateTime(2024, 1, 1, 0, 0), titleTags = emptyList(),
            )
        )
        // The token is stored for library 102, the id saved just above, and its value is the same
        // key the grant was stored under.
        updatePatronToken(102, "ben")
    }
}
