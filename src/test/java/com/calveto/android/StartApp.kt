package com.calveto.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.core.ui.request
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.ColdSplashActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.Platform
import stubserver.StubServer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.system.exitProcess

/**
 * The README's start command: Robolectric is the Android host. It boots App as Android does,
 * starts the launcher activity through its MAIN/LAUNCHER intent, follows each activity that one
 * opens and prints what every screen shows; from onboarding it logs in and follows the dashboard that
 * onboarding opens. The library platform stand-in serves the app meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Android's FirebaseInitProvider starts Firebase with the process; Robolectric does not. Firebase's
        // background threads fail without Google services: print that instead of letting Crashlytics end the JVM.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Exception in ${thread.name}: $e") }
        FirebaseApp.initializeApp(app)
        val last = follow(app.packageManager.getLaunchIntentForPackage(app.packageName))
        if (last is ComponentActivity && last.javaClass.simpleName == "OnboardActivity") {
            logIn(last, libraryId = 101, card = "2100001", pin = "1234") { settle(last) }
            follow(shadowOf(last).nextStartedActivity)
        }
    }

    /** Starts the activity of [first], then each activity it opens; returns the last. */
    private fun follow(first: Intent?): Activity? {
        var intent = first
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("== ${type.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
            screenText(activity.window.decorView).forEach { println("  $it") }
            intent = shadowOf(activity).nextStartedActivity
        }
        return activity
    }

    /** The texts of the views and of the Compose semantics trees under [view], top to bottom. */
    private fun screenText(view: View): List<String> = when {
        view is ViewRootForTest -> nodeText(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeText(node: SemanticsNode): List<String> {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        return texts.filter { it.isNotBlank() } + node.children.flatMap { nodeText(it) }
    }

    companion object {
        /**
         * Lets background work finish and the clock run on, so Compose draws its frames and animations; with [activity],
         * lays its Compose screen out too (Compose lays out on the draw pass, which Robolectric does not run).
         */
        @OptIn(ExperimentalComposeUiApi::class)
        fun settle(activity: Activity? = null) = repeat(20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            activity?.let { composeRoot(it.window.decorView)?.measureAndLayoutForTest() }
            Thread.sleep(50)
        }

        /**
         * Android's FirebaseInitProvider starts the Firebase app (analytics, push) with the process; Robolectric creates
         * providers lazily. Crashlytics hands crashes on to the default handler, or exits the JVM.
         */
        fun startFirebase(app: Application) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Exception in ${thread.name}"); e.printStackTrace() }
            FirebaseApp.initializeApp(app)
        }

        /**
         * Compose's main dispatcher is JVM-wide and posts its run to the main looper once, until that run comes. When an
         * earlier test's background work handed it a task after that test's last idle, Robolectric dropped the posted run
         * with the looper's messages, and no screen of a later test would change. Posts the run again, as a test's first step.
         */
        fun resumeCompose() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val run = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
            Handler(Looper.getMainLooper()).post(run as Runnable)
            dispatcher.choreographer.postFrameCallback(run as Choreographer.FrameCallback)
        }

        /** Starts the launcher as Android does and returns the activity it opens, settled: the splash finishes in onCreate, so it never shows. */
        fun launch(app: Application): Activity {
            val splash = Robolectric.buildActivity(ColdSplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create().get()
            return open(shadowOf(splash).nextStartedActivity)
        }

        /** Starts the activity that [intent] names, as Android does, settled. */
        fun open(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get().also { settle(it) }

        fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

        fun nodes(activity: Activity): List<SemanticsNode> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            return all(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        }

        /** The first element that [matches], once the screen shows it: on a busy machine it may still be loading from the platform. */
        fun node(activity: Activity, settle: () -> Unit, matches: (SemanticsNode) -> Boolean): SemanticsNode {
            repeat(10) { nodes(activity).firstOrNull(matches)?.let { return it }; settle() }
            return nodes(activity).first(matches)
        }

        /** Taps the element that shows [text] or is described so, as the user does. */
        fun tap(activity: Activity, text: String, settle: () -> Unit) {
            var node: SemanticsNode? = node(activity, settle) { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!.invoke()
            settle()
        }

        /** Types [text] into the first text field on the screen. */
        fun type(activity: Activity, text: String, settle: () -> Unit) {
            node(activity, settle) { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            settle()
        }

        fun findWebView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

        /** The portal pages the screen shows, by the address each loaded. */
        fun pages(view: View): Map<String?, WebView> = if (view is WebView) mapOf(shadowOf(view).lastLoadedUrl to view)
            else (0 until ((view as? ViewGroup)?.childCount ?: 0)).fold(emptyMap()) { all, i -> all + pages((view as ViewGroup).getChildAt(i)) }

        /** Taps a link of the portal page [page], as its WebView hands it to the app. */
        fun link(activity: Activity, page: String, url: String) {
            val webView = pages(activity.window.decorView).getValue(page)
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))
            settle(activity)
        }

        /**
         * A log-in as the patron makes it on the onboarding screens: FIND MY LIBRARY, part of the library's name typed,
         * the library picked, then the log-in screen's portal sign-in page. The host plays that page's WebView, which
         * loads nothing here: it posts the sign-in form to the page the WebView loaded, tells the app that the page
         * finished at the URL the portal sent it on to, and answers the app's script there with the patron token that
         * page carries. The app stores the token and opens the dashboard. [settle] lays out the screen of [onboard], and
         * [tapOn] taps the element that shows a text (with a [check] of each screen it leaves).
         */
        fun logIn(
            onboard: ComponentActivity, libraryId: Int, card: String, pin: String,
            check: () -> Unit = {}, tapOn: ((String) -> Unit)? = null, settle: () -> Unit,
        ) {
            val tapOn = tapOn ?: { text: String -> tap(onboard, text, settle) }
            val name = Platform.load(File("stubs/server/platform-data.json")).libraries.first { it.libraryId == libraryId }.libraryName
            settle()
            tapOn(onboard.getString(R.string.screen_onboard_add_new_library).uppercase())
            type(onboard, name.substringBefore(' '), settle)
            check()
            tapOn(name)
            val webView = findWebView(onboard.window.decorView)!!
            val form = FormBody.Builder().add("cardNumber", card).add("pin", pin).build()
            val (page, token) = OkHttpClient().newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).post(form).build()).execute().use {
                it.request.url.toString() to Regex("<meta name=\"patron-token\" content=\"([^\"]*)\"").find(it.body!!.string())!!.groupValues[1]
            }
            shadowOf(webView).webViewClient.onPageFinished(webView, page)
            shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"$token\"")
            settle()
            println("-- logged in to library $libraryId with card $card")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            // What surefire's argLine gives the tests: Robolectric offline, with the android-all jar
            // that Maven resolved (the one on this classpath).
            val androidAll = File(Application::class.java.protectionDomain.codeSource.location.toURI())
            System.setProperty("robolectric.offline", "true")
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            System.setProperty("robolectric.dependency.dir", androidAll.parent)
            val server = StubServer.start()
            println("Library platform stand-in at ${server.url}")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            server.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
