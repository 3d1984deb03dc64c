/*
 * Opens EPFReaderActivity as Reader.launchReader starts it from a plain Activity, under
 * Robolectric with the app's Hilt graph and a StubServer. The activity is then driven the way the
 * page and the user would drive it. openBook signs the patron in through the token endpoint,
 * writes the library and token into the app's on-disk Room database, takes the recorded start
 * intent, builds the activity and marks the page as finished. Tests then feed the page's answers
 * through the JS bridge or through the shadow WebView's stored callbacks. They find Compose
 * elements by walking the semantics trees under the window's views and tap them through their
 * OnClick actions. await advances the main looper in 50 ms slices between short sleeps, so
 * main-thread frames and background network and database work both move on.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.domain.Library
import com.calveto.android.googleplay.R
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.presentation.Reader
import com.calveto.library.wheelers.immersivereader.reader.WebAppInterface
import com.google.firebase.FirebaseApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** The reader as the dashboard opens it (Reader.launchReader), in the app's own Hilt graph, for a loan on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReaderActivityTest {
    /**
     * Robolectric's application context; the Firebase setup, the shadows and the database all go
     * through it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started fresh in start and stopped in stop, so each test has its own server URL.
     */
    private lateinit var server: StubServer
    private lateinit var database: AppDatabase

    @Before
    fun start() {
        // The server starts first, because openBook and the reader's own requests go to its url.
        server = StubServer.start()
        // as Android starts the process: Firebase (App's log tree reports to Crashlytics) with its sessions service bound
        @Suppress("UNCHECKED_CAST")
        val sessions = Robolectric.buildService(Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>).create().get()
        // Without this, Robolectric has no binder to return when something binds to that
        // component, and the bind would not connect.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, sessions.javaClass), sessions.onBind(Intent()))
        // FirebaseApp.initializeApp throws if a default app already exists, so it is only called
        // when none is registered.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // the app's database file, as the patron's sign-in leaves it
        database = Room.databaseBuilder(app, AppDatabase::class.java, "wheelers_v3.db").build()
    }

    @After
    fun stop() {
        // Closed before the server stops; the main looper is drained last, so tasks posted during
        // teardown still run.
        database.close()
        server.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs the patron in, opens [url] (their loan of 9001) from the dashboard and lets the page finish loading at [pageUrl]. */
    private fun openBook(pageUrl: String = bookUrl, url: String = bookUrl): Triple<ActivityController<EPFReaderActivity>, WebView, String> {
        // The same password grant the patron's sign-in uses; the returned token is later looked
        // for inside the scripts the reader evaluates.
        val form = FormBody.Builder().add("grant_type", "password").add("username", "2100001").add("password", "1234").build()
        val request = Request.Builder().url(server.url + "identity/connect/token").post(form).build()
        val token = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        // Positional Library fields, with two colours and a fixed lastModified; id 101 is the
        // library the token is stored against.
        val library = Library(101, 1, "Riverside", "NZ", null, Color.Red, Color.Blue, null, null, lastModified = LocalDateTime(2024, 1, 1, 0, 0), titleTags = emptyList())
        // runBlocking makes both writes finish before the reader is launched.
        runBlocking { OfflineRepo(database).run { saveLibrary(library); updatePatronToken(101, token) } }
        val dashboard = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records the started intent instead of starting an activity; the next line
        // takes it.
        Reader.launchReader(dashboard, url, library)
        // nextStartedActivity removes the recorded intent; setup takes the activity through
        // create, start, resume and visible.
        val controller = Robolectric.buildActivity(EPFReaderActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup()
        // The fragment is looked up by a tag equal to its simple class name, and !! fails the test
        // if it was not added.
        val fragment = controller.get().supportFragmentManager.findFragmentByTag(EPFReaderFragment::class.java.simpleName)!!
        // The book's WebView is taken to be the fragment view's first child; the Immersive Reader
        // page is its second.
        val webView = (fragment.requireView() as ViewGroup).getChildAt(0) as WebView
        // Checks that the URL passed to launchReader reached the WebView through the intent.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand
        // with pageUrl.
        shadowOf(webView).webViewClient.onPageFinished(webView, pageUrl)
        return Triple(controller, webView, token)
    }

    /**
     * Up to 100 rounds of 50 ms of looper time plus a 50 ms sleep, about 10 seconds; the sleep
     * gives background threads time to finish.
     */
    private fun await(what: String, condition: () -> Boolean) {
        repeat(100) {
            // the bottom menu's title scrolls for ever: run the frames of a while, never "until idle"
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what")
    }

    /** The Compose elements under [view]. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(false)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts the Compose views under [view] show. */
    private fun texts(view: View): List<String> = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Exact match: a node is kept only when one entry of its content-description list equals
     * description.
     */
    private fun described(view: View, description: String) = nodes(view).filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Taps [node], as the user does. */
    private fun tap(node: SemanticsNode) {
        // The semantics node carrying a text is often not the clickable one, so this walks up the
        // parents to the first node that has an OnClick action.
        var clickable: SemanticsNode? = node
        while (clickable != null && SemanticsActions.OnClick !in clickable.config) clickable = clickable.parent
        // !! fails the test if no ancestor is clickable or if the action is null.
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * A getter, because server is reassigned for each test.
     */
    private val bookUrl get() = "${server.url}portal/riverside/books/9001/1/read"

    /** The page reports its state through the JS bridge. */
    private fun reportPage(reader: EPFReaderActivity) = reader.webInterface.onCurrentStateInfo(
        """{"currentPage":30,"bookTitle":"The Lighthouse Keeper's Map","totalPages":120,"productId":9001,"formartId":1,"language":"en","isImmersiveReaderEnabled":true}""",
    )

    @Test
    fun theDashboardOpensALoanedBookInTheReader() {
        // 51 on the system scale of 0 to 255 is 0.2, which the slider asserts below as 20.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        val (controller, webView, token) = openBook()
        // the reader hands the page the reader info the server gives this patron's loan
        await("the reader's init script") {
            // The init script must carry both the patron's token and the book's title from the
            // server's reader info.
            shadowOf(webView).lastEvaluatedJavascript.let { it.contains(token) && it.contains("The Lighthouse Keeper's Map") }
        }
        // Reporting the page state is what gives the bottom menu the title that the next wait
        // looks for.
        reportPage(controller.get())
        await("the title on screen") { "The Lighthouse Keeper's Map" in texts(controller.get().window.decorView) }

        // the brightness sheet (the fifth round button of the bottom menu): its slider starts at the system's brightness, its top is full
        tap(described(controller.get().window.decorView, "Change page")[4])
        // A lambda, so each call queries the latest dialog again; first throws while there is no
        // range node yet, which is why the wait below wraps it in runCatching.
        val slider = { nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { SemanticsProperties.ProgressBarRangeInfo in it.config } }
        await("the brightness slider") { runCatching { slider() }.isSuccess }
        // 51 / 255 = 0.2, shown as 20 with a tolerance of 0.01.
        assertEquals(20f, slider().config[SemanticsProperties.ProgressBarRangeInfo].current, 0.01f)
        // Setting 100, the slider's top, is expected to give a window brightness of 1.0, the top
        // of that attribute's 0 to 1 range.
        slider().config[SemanticsActions.SetProgress].action!!.invoke(100f)
        assertEquals(1f, controller.get().window.attributes.screenBrightness, 0.001f)

        // the top bar's search sheet: its button is named after the tab it runs, as the tabs are
        ShadowDialog.getLatestDialog().dismiss()
        // Taps the first node whose content description is "Search", which is the top bar's
        // button.
        tap(described(controller.get().window.decorView, "Search").first())
        // Re-read each time, because the sheet recomposes when its tab changes.
        val sheet = { texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        await("the search sheet") { "Define" in sheet() }
        // With Search selected, "Search" appears twice and "Define" once; after Define is tapped,
        // the wait below expects the counts to swap to 1 and 2.
        assertEquals(listOf(2, 1), listOf("Search", "Define").map { tab -> sheet().count { it == tab } })
        // The node whose text equals "Define" is the tab; tap walks up to its clickable ancestor.
        tap(nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Define" } })
        await("the Define tab") { listOf("Search", "Define").map { tab -> sheet().count { it == tab } } == listOf(1, 2) }
    }

    @Test
    fun theImmersiveReaderReadsThePageWithATokenFromThePlatform() {
        val (controller, webView, _) = openBook()
        reportPage(controller.get())
        // the top bar offers the Immersive Reader for a book the page says enables it
        await("the Immersive Reader button") { described(controller.get().window.decorView, "Immersive reading").isNotEmpty() }
        tap(described(controller.get().window.decorView, "Immersive reading").first())
        // The reader asks the page for its text; the shadow keeps the callback passed with that
        // script.
        await("the page text asked for") { shadowOf(webView).lastEvaluatedJavascript == "document.body.innerText" }
        val text = "The keeper climbed the stairs."
        // evaluateJavascript hands a string result back JSON-encoded, so the text is quoted the
        // same way.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(text))

        // the shipped Immersive Reader page opens over the book and is handed the text with a token the platform issued
        val fragment = controller.get().supportFragmentManager.findFragmentByTag(EPFReaderFragment::class.java.simpleName)!!
        // The second child of the fragment's view is the Immersive Reader WebView.
        val page = (fragment.requireView() as ViewGroup).getChildAt(1) as WebView
        await("the Immersive Reader page") { shadowOf(page).lastLoadedUrl == "file:///android_asset/immersiveReader.html" }
        // Checks that the shipped asset defines the function that the launch call below invokes.
        assertTrue(app.assets.open("immersiveReader.html").reader().readText().contains("function handleLaunchImmersiveReader("))
        // The asset page never really loads, so onPageFinished is called by hand, as it was for
        // the book.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        // Takes the argument of the last evaluated handleLaunchImmersiveReader(...) call and
        // parses it; this relies on that script ending with the closing parenthesis.
        val launch = JSONObject(shadowOf(page).lastEvaluatedJavascript.substringAfter("handleLaunchImmersiveReader(").removeSuffix(")"))
        assertEquals("riverside", launch.getString("subdomain"))
        assertTrue(launch.getString("token").isNotBlank())
        assertEquals(text, launch.getJSONObject("content").getJSONArray("chunks").getJSONObject(0).getString("content"))

        // the page reports the launch: the session goes to the platform
        (shadowOf(page).getJavascriptInterface("ImmersiveReaderInterface") as WebAppInterface).onImmersiveReaderLaunched()
        // The session must name product 9001, format 1 and text.length characters, which is 30 for
        // this sentence.
        await("the session on the platform") { server.platform.irSessions.any { it.productId == 9001 && it.formatId == 1 && it.characters == text.length } }
    }

    @Test
    fun closingTheBookSendsTheReadingPositionToThePlatform() {
        // The page finishes at part 3, position 42, which the test then expects to find on the
        // server.
        val (controller, webView, token) = openBook("$bookUrl#!/part-3/position-42")
        await("the reader's init script") { shadowOf(webView).lastEvaluatedJavascript.contains(token) }
        reportPage(controller.get())
        // Gives the main thread 200 ms to handle the reported state before the book is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // finish marks the activity as finishing; the controller then walks it down through pause,
        // stop and destroy.
        controller.get().finish()
        controller.pause().stop().destroy()

        // The server's reader info for 9001, format 1, read with the patron's token.
        val readerInfo = Request.Builder().url(server.url + "api/titles/9001/1/readerinfo").header("Authorization", "Bearer $token").build()
        var location: JSONObject? = null
        // networkUp runs on every round, so it also reaches network callbacks registered since the
        // last round; the loop ends once a location with section "3" comes back.
        await("the position on the platform") {
            networkUp()
            location = OkHttpClient().newCall(readerInfo).execute().use { JSONObject(it.body!!.string()) }
                .getJSONObject("book").optJSONObject("currentLocation")?.takeIf { it.optString("section") == "3" }
            location != null
        }
        assertEquals("42", location!!.getString("position"))
        // The expected 25 matches page 30 of 120 from reportPage, since 30 / 120 = 0.25.
        assertEquals(25.0, location!!.getDouble("readPercentage"), 0.01)
    }

    @Test
    fun tappingAStoredHighlightOpensItsDialogWithItsColourTicked() {
        val (controller, webView, token) = openBook()
        await("the reader's init script") { shadowOf(webView).lastEvaluatedJavascript.contains(token) }
        // the page reports a tap on highlight 17, then hands over that highlight with its colour as the app saves it
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        // Called by reflection, because the bridge's class is not referenced here; the arguments
        // are the touch type "clicknote", no second value, and reference "17".
        bridge.javaClass.getMethod("touch", String::class.java, String::class.java, String::class.java).invoke(bridge, "clicknote", null, "17")
        // The reader answers the tap by asking for bookmark 17 with exactly this script.
        await("the highlight asked for") { shadowOf(webView).lastEvaluatedJavascript == "WB.Content.getBookmark(17);" }
        // Answers that request through its callback with a note of type "9" coloured green.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("""{"annotationType":"9","color":"green","note":"Lamp","reference":"17"}""")
        // as? gives null until a fragment tagged "Highlight" exists, so the wait below can poll
        // it.
        val dialog = { controller.get().supportFragmentManager.findFragmentByTag("Highlight") as? DialogFragment }
        // A non-null view means the dialog has been created far enough to be inspected.
        await("the highlight dialog") { dialog()?.view != null }
        // The colour selectors in order purple, blue, orange, green; a ticked selector is one
        // whose ImageButton has a drawable.
        val ticked = listOf(R.id.selector_purple, R.id.selector_blue, R.id.selector_orange, R.id.selector_green)
            .map { dialog()!!.requireView().requireViewById<ImageButton>(it).drawable != null }
        // Only green, the fourth, is ticked, matching the highlight's colour.
        assertEquals(listOf(false, false, false, true), ticked)
    }

    @Test
    fun tappingThePageHidesTheShownBarsAndTappingAgainShowsThem() {
        val (controller, webView, token) = openBook()
        await("the reader's init script") { shadowOf(webView).lastEvaluatedJavascript.contains(token) }
        reportPage(controller.get())
        val bottomMenu = controller.get().requireViewById<View>(R.id.composeBottomMenu)
        // The bars start out shown once the page has reported its state.
        assertEquals(View.VISIBLE, bottomMenu.visibility)
        // the page reports a tap on its middle, which toggles the reader's bars
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        // Looked up once and invoked twice; "menu" is the touch type for a tap on the page's
        // middle.
        val touch = bridge.javaClass.getMethod("touch", String::class.java, String::class.java, String::class.java)
        touch.invoke(bridge, "menu", null, null)
        // Hidden means INVISIBLE, not GONE.
        await("the bars hidden") { bottomMenu.visibility == View.INVISIBLE }
        touch.invoke(bridge, "menu", null, null)
        await("the bars shown") { bottomMenu.visibility == View.VISIBLE }
    }

    @Test
    fun aPreviewDeclinesTheSelectionMenuTheWebViewAsksFor() {
        val previewUrl = "${server.url}portal/riverside/books/9001/1/preview"
        // Both launching and finishing use the preview URL rather than the read URL.
        val (_, webView, _) = openBook(previewUrl, previewUrl)
        // selecting text makes the web view start its floating menu; in a preview the reader's callback declines it
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = true
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        // The callback given here would accept the mode, since onCreateActionMode returns true, so
        // a null result means the reader declined it.
        assertNull(webView.startActionMode(callback, ActionMode.TYPE_FLOATING))
    }

    /** Tells the network requests WorkManager's scheduler waits on that a validated network is there. */
    private fun networkUp() {
        // The !! fails the test if Robolectric has no ConnectivityManager.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // A capability set with only INTERNET and VALIDATED added.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Every callback registered so far hears of the active network; the !! fails the test if
        // there is none.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }
}
