package com.calveto.android

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.viewmodel.AuthViewModel
import com.calveto.android.viewmodel.LibraryViewModel
import com.google.firebase.FirebaseApp
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import kotlin.system.exitProcess

/**
 * The README's start command: Robolectric is the Android host. It boots App as Android does,
 * starts the launcher activity through its MAIN/LAUNCHER intent, follows each activity that one
 * opens and prints what every screen shows. The library platform stand-in serves the app meanwhile.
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
        val last = follow(app)
        if (last is ComponentActivity && last.javaClass.simpleName == "OnboardActivity") {
            logIn(last, libraryId = 101, card = "2100001", pin = "1234", settle = ::settle)
            follow(app)
        }
    }

    /** Starts the launcher through its MAIN/LAUNCHER intent, then each activity it opens; returns the last. */
    private fun follow(app: Application): Activity? {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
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

    /** Lets the main looper and the app's background work run until the screen stops changing. */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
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
         * A log-in as onboarding ends it: the library is added and becomes the current one, then the patron token
         * that the platform's sign-in gives is stored (the sign-in page itself runs as JavaScript, which the host lacks).
         */
        fun logIn(onboard: ComponentActivity, libraryId: Int, card: String, pin: String, settle: () -> Unit) {
            val body = FormBody.Builder().add("grant_type", "password").add("username", card).add("password", pin).build()
            val request = Request.Builder().url(System.getProperty(StubServer.URL_PROPERTY)!! + "identity/connect/token").post(body).build()
            val token = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
            val viewModels = ViewModelProvider(onboard)
            val libraries = viewModels[LibraryViewModel::class.java]
            libraries.addLibrary(libraryId, onLibraryLoaded = libraries::saveCurrentLibrary)
            settle()
            viewModels[AuthViewModel::class.java].onLoginSuccess(libraryId, token)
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
