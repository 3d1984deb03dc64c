package com.calveto.android.presentation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.StartApp
import com.calveto.android.StartApp.Companion.findWebView
import com.calveto.android.StartApp.Companion.link
import com.calveto.android.StartApp.Companion.nodes
import com.calveto.android.StartApp.Companion.pages
import com.calveto.android.StartApp.Companion.settle
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.dashboard.loan.LoanTab
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import timber.log.Timber

/** The start: the launcher routes by the stored patron token, links Android hands to the app, the dashboard's tabs, profile edits, the notes search, the reading-time page's loans link, logging out, and a title read from its details sheet. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        StartApp.startFirebase(app)
        Timber.uprootAll()
        StartApp.resumeCompose()
    }

    @After
    fun stop() = server.stop()

    private fun launch() = StartApp.launch(app)

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tap(activity: Activity, text: String) = StartApp.tap(activity, text) { settle(activity) }

    /** Logs the patron in to library 101 through the onboarding and log-in screens, which then open the dashboard. */
    private fun logIn(onboard: Activity) {
        StartApp.logIn(onboard as ComponentActivity, 101, "2100001", "1234") { settle(onboard) }
        assertEquals(MainActivity::class.java.name, shadowOf(onboard).nextStartedActivity.component!!.className)
    }

    private fun text(id: Int) = app.getString(id)

    /** Sends MainActivity [link] as Android hands it a link: an ACTION_VIEW intent with the link as its data. */
    private fun follow(link: String) = StartApp.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app, MainActivity::class.java.name))

    /** Logs in from the onboarding the launcher opens, then starts the launcher again: the dashboard. */
    private fun dashboard(): Activity {
        logIn(launch())
        return launch()
    }

    @Test
    fun theLauncherOpensOnboardingWithoutATokenAndTheDashboardWithOne() {
        val onboard = launch()
        assertEquals(OnboardActivity::class.java, onboard::class.java)
        assertTrue(text(R.string.screen_onboard_setup_code) in texts(onboard))
        logIn(onboard)
        val main = launch()
        assertEquals(MainActivity::class.java, main::class.java)
        assertTrue(texts(main).containsAll(listOf(R.string.tab_library, R.string.tab_loans, R.string.tab_home, R.string.tab_profile).map(::text)))
    }

    @Test
    fun theBottomBarOpensTheLoans() {
        val main = dashboard()
        assertFalse("Select List" in texts(main))
        tap(main, text(R.string.tab_loans))
        // The loans destination brings its saved-list picker.
        assertTrue("Select List" in texts(main))
    }

    // The one test that opens Profile: FileProvider keeps the paths of the first test's app for the whole JVM.
    @Test
    fun aSavedNameShowsAtOnceAndLoggingOutOfTheOnlyLibraryOpensOnboardingAndForgetsTheToken() {
        val main = dashboard()
        tap(main, text(R.string.tab_profile))
        assertTrue("12 Apr 1990" in texts(main))
        tap(main, "Alice Carter")
        StartApp.type(main, "Alice Brown") { settle(main) }
        tap(main, text(R.string.text_save).uppercase())
        assertTrue("Alice Brown" in texts(main))
        tap(main, text(R.string.text_logout).uppercase())
        tap(main, text(R.string.button_sure).uppercase())
        assertEquals(OnboardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        assertEquals(OnboardActivity::class.java, launch()::class.java)
    }

    @Test
    fun theNotesSearchLoadsTheNotesWithItsKeyword() {
        val main = dashboard()
        tap(main, text(R.string.tab_home))
        tap(main, "My Notes & Highlights")
        StartApp.type(main, "lighthouse") { settle(main) }
        nodes(main).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        settle(main)
        assertTrue(shadowOf(findWebView(main.window.decorView)!!).lastLoadedUrl.contains("keyword=lighthouse"))
    }

    @Test
    fun aLoansLinkOnTheReadingTimePageOpensMyLoans() {
        val main = dashboard()
        tap(main, text(R.string.tab_home))
        tap(main, "My Reading Time")
        link(main, UrlBuilder.buildReadTimeUrl(), UrlBuilder.buildLoanTabUrl(LoanTab.Save))
        assertTrue("Select List" in texts(main))
    }

    @Test
    fun aLogInLinkOnAFreshStartShowsThePortalSignInPage() {
        // The log-in screen shows its page once the app's client token is stored, which the dashboard asks for as it starts
        val portal = server.url + "portal/riverside/"
        val main = follow("app://eplatform/Login/101?url=${Uri.encode(portal)}")
        settle(main)
        assertEquals(portal, shadowOf(findWebView(main.window.decorView)!!).lastLoadedUrl)
    }

    @Test
    fun aLibraryLinkOpensThatLibrarysSignInAndATitleLinkItsDetailsPage() {
        logIn(launch())
        val library = follow("https://m.libraryhost.example/link/library/103")
        assertEquals(server.url + "portal/northfield/login", shadowOf(findWebView(library.window.decorView)!!).lastLoadedUrl)
        val title = follow("https://m.libraryhost.example/link/title/5/42-the-crossing")
        assertTrue("https://m.readingapp.example/books/5/42" in pages(title.window.decorView))
    }

    @Test
    fun aDetailsSheetsReadLinkOpensTheReaderAndClosesTheSheet() {
        val main = dashboard()
        val details = UrlBuilder.buildBookUrl(9001)
        link(main, UrlBuilder.buildLibraryUrl(), details)
        link(main, details, UrlBuilder.buildReadUrl("9001", "1"))
        assertEquals(EPFReaderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(details in pages(main.window.decorView))
    }
}
