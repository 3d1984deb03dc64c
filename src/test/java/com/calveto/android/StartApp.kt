package com.calveto.android

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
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
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("== ${type.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
            screenText(activity.window.decorView).forEach { println("  $it") }
            intent = shadowOf(activity).nextStartedActivity
        }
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
