package com.calveto.android.viewmodel.junior

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.App
import com.calveto.android.di.DatabaseModule
import com.calveto.android.navigation.JuniorDashboardNavigation
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.OnboardActivity
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** Ben Ngata (Harbour Schools) opens the levelled and decodable readers through the junior graph of the app's Hilt activity. */
@RunWith(RobolectricTestRunner::class)
class LevelledScreenTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun signIn() = runBlocking {
        // Firebase's sessions service has no bound messenger under Robolectric: its background thread fails, which
        // must not end the test JVM
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in ${thread.name}: $error") }
        // what the manifest's FirebaseInitProvider does as the process starts (screens log their views)
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        server = StubServer.start()
        val database = DatabaseModule().provideAppDatabase(app)
        signInBen(server, database)
        // The activity reaches the stored library and token through its own database access, so
        // this instance is only needed for the sign-in.
        database.close()
    }

    @After
    fun stop() = server.stop()

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** Opens [route] in the junior graph and waits until its WebView loads [page]; returns that WebView */
    private fun open(route: Navigation, page: String): WebView {
        // Only create() is called here. The content is set before start, so the graph opens at
        // route.
        val controller = Robolectric.buildActivity(OnboardActivity::class.java).create()
        controller.get().setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = route) {
                // The outer callbacks do nothing. Navigation inside the junior graph goes through
                // navController.
                JuniorDashboardNavigation({}, {}, { navController.navigate(it) }, { _, _ -> })
            }
        }
        controller.start().resume().visible()
        var webView: WebView? = null
        val end = System.currentTimeMillis() + 15_000
        // Each round idles the main looper so composition and the WebView's load can run. The
        // WebView is looked up again every round because it exists only after composition.
        while (webView?.let { shadowOf(it).lastLoadedUrl } != page && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            webView = findWebView(controller.get().window.decorView)
        }
        assertEquals(page, webView?.let { shadowOf(it).lastLoadedUrl })
        // The assert above fails first when no WebView was found, so this never throws on null.
        return webView!!
    }

    @Test
    fun theLevelledPageOpensAtTheLastReadLevelWithThePatronsToken() {
        // The header carries the token stored at sign-in.
        val webView = open(Navigation.LevelledReaders(), "https://m.readingapp.example/levelled?supplierid=11&tagName=ready-to-read&levelgroupid=1102")
        assertEquals("Bearer ben", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun theDecodablePageOpensAtTheLastReadFictionStageWithThePatronsToken() {
        // Stage 2 of the server's Fiction progress was read last
        val webView = open(Navigation.DecodableReaders(), "https://m.readingapp.example/decodables?producttagname=Fiction&decodableId=2")
        assertEquals("Bearer ben", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
    }
}
