/*
 * Checks phone layouts by driving the app through onboarding, log-in, the dashboard's tabs, a name
 * edit, a title's details and the reader. After every step it checks that each visible control and
 * text has a size and lies inside the window. touch sends real down and up motion events at an
 * element's middle, so only what is actually hit reacts. fits walks the view tree and, inside
 * Compose hosts, the semantics tree, and collects every fault before a single assertion. Each test
 * gets its own server, started before it and stopped after it.
 */
package com.calveto.android.presentation

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.StartApp
import com.calveto.android.StartApp.Companion.link
import com.calveto.android.StartApp.Companion.nodes
import com.calveto.android.StartApp.Companion.settle
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.googleplay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import timber.log.Timber

/** The screens within three touches of the start on a phone of 360 by 740 dp, drawn as Android draws them and touched where they show. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Timber.uprootAll removes every log tree, so the app's logging prints nothing during the
        // test.
        server = StubServer.start()
        StartApp.startFirebase(app)
        Timber.uprootAll()
    }

    @After
    fun stop() = server.stop()

    private fun text(id: Int) = app.getString(id)

    /**
     * Joins a node's texts and content descriptions with commas; an empty result means the node
     * shows nothing readable.
     */
    private fun label(node: SemanticsNode) = (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    /**
     * Fails on a control or text of [activity]'s screen that has no size or lies off the screen. A list's rows may run past
     * its edges, the list itself may not; a WebView has no size under Robolectric, its host has.
     */
    private fun fits(activity: Activity, screen: String) {
        settle(activity)
        val decor = activity.window.decorView
        // The decor view's size sets the allowed area, with its origin at the window's top-left.
        val bounds = Rect(0f, 0f, decor.width.toFloat(), decor.height.toFloat())
        val faults = mutableListOf<String>()
        fun check(what: String, at: Rect) {
            // Each edge has a one-pixel tolerance for rounding. On a 1080-pixel-wide window, an
            // element reaching 1081 passes and one reaching 1081.5 fails. Anything under one pixel
            // wide or high is a fault.
            if (at.width < 1 || at.height < 1 || at.left < -1 || at.top < -1 || at.right > bounds.right + 1 || at.bottom > bounds.bottom + 1) faults += "$what at $at"
        }
        fun node(node: SemanticsNode, inList: Boolean) {
            val at = Rect(node.positionInWindow, node.size.toSize())
            // composed, but hidden till the code shows it: not placed, or a sheet waiting below the screen
            if (!node.layoutInfo.isPlaced || at.center.y > bounds.bottom) return
            // A node with a scroll range on either axis is treated as a list.
            val list = SemanticsProperties.VerticalScrollAxisRange in node.config || SemanticsProperties.HorizontalScrollAxisRange in node.config
            // A node is checked when it is a non-empty list, is clickable or carries a label.
            // Plain layout containers pass unchecked, but their children are still visited.
            val shown = (list && node.children.isNotEmpty()) || SemanticsActions.OnClick in node.config || label(node).isNotBlank()
            if (shown && !inList) check("'${label(node)}'", at)
            // inList is passed on down, so every descendant of a list, however deep, is exempt
            // from the check.
            node.children.forEach { node(it, inList || list) }
        }
        fun view(view: View, inList: Boolean) {
            // A hidden view is skipped along with its whole subtree, since isShown also requires
            // every ancestor to be visible.
            if (!view.isShown) return
            // At a Compose host the walk moves into its semantics tree and does not visit the
            // host's child views.
            if (view is ViewRootForTest) return node(view.semanticsOwner.unmergedRootSemanticsNode, inList)
            // A view counts when it has a click listener, non-blank text or an image.
            val shown = view.hasOnClickListeners() || (view as? TextView)?.text?.isNotBlank() == true || (view as? ImageView)?.drawable != null
            // Window coordinates share the frame of the decor bounds and of Compose's
            // positionInWindow, so both walks are checked the same way.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            if (shown && !inList && view !is WebView) check("${view.javaClass.simpleName} ${(view as? TextView)?.text ?: ""}", Rect(at[0].toFloat(), at[1].toFloat(), (at[0] + view.width).toFloat(), (at[1] + view.height).toFloat()))
            // A child of a group that can still scroll down or right is treated as a list row. A
            // group whose content fits reports false, so its children are checked.
            if (view is ViewGroup) (0 until view.childCount).forEach { view(view.getChildAt(it), inList || view.canScrollVertically(1) || view.canScrollHorizontally(1)) }
        }
        view(decor, false)
        // Comparing against an empty list makes a failure print every fault, labelled with the
        // screen's name.
        assertEquals("$screen on a phone", emptyList<String>(), faults)
    }

    /** Touches the element that shows [text] at its middle, as a finger does: a control that another covers does not get the touch. */
    private fun touch(activity: Activity, text: String) {
        // The element is found by exact Text only, unlike StartApp.tap, which also matches content
        // descriptions.
        val node = StartApp.node(activity, { settle(activity) }, showing(text))
        val middle = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The source is set to the touchscreen so the event is handled as a finger touch; both
            // events share the down time, and the final 0 is the meta state.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, middle.x, middle.y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            activity.window.decorView.dispatchTouchEvent(event)
            // recycle returns the event to the pool, so it must not be used after dispatch.
            event.recycle()
            // A bare settle between down and up lets the press register before the release.
            settle()
        }
        // Settling with the activity after the up lays out the resulting screen for the checks
        // that follow.
        settle(activity)
    }

    private fun showing(text: String) = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartFitsAPhoneAndTakesItsTouches() {
        // Each test starts without a stored token, so the launcher opens onboarding.
        val onboard = StartApp.launch(app) as ComponentActivity
        fits(onboard, "onboarding")
        touch(onboard, text(R.string.screen_onboard_setup_code))
        fits(onboard, "set-up code")
        // Back returns from the set-up code screen so that logIn starts from onboarding's first
        // screen.
        onboard.onBackPressedDispatcher.onBackPressed()
        // Each logIn step is a real touch followed by a fits check named after the text touched;
        // check covers the library search screen.
        StartApp.logIn(onboard, 101, "2100001", "1234", check = { fits(onboard, "library search") }, tapOn = { touch(onboard, it); fits(onboard, it) }) { settle(onboard) }
        // The launcher is started again instead of following onboarding's intent, so the dashboard
        // comes up through the launcher's route for a stored token.
        val main = StartApp.launch(app)
        fits(main, "dashboard")
        // Each tab is checked after the switch; the library tab is left until after the name edit.
        for (tab in listOf(R.string.tab_loans, R.string.tab_home, R.string.tab_browse, R.string.tab_profile)) {
            touch(main, text(tab))
            fits(main, text(tab))
        }
        // Touching the name on the profile tab opens the name editor, which is recognised by its
        // upper-cased save button.
        touch(main, "Alice Carter")
        fits(main, "name")
        assertTrue(nodes(main).any(showing(text(R.string.text_save).uppercase())))
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back has closed the editor before the library tab is touched.
        touch(main, text(R.string.tab_library))
        fits(main, text(R.string.tab_library))
        // The library page's link to a title opens its details page, and the read link on that
        // page starts the reader activity.
        val details = UrlBuilder.buildBookUrl(9001)
        link(main, UrlBuilder.buildLibraryUrl(), details)
        fits(main, "title details")
        link(main, details, UrlBuilder.buildReadUrl("9001", "1"))
        // The reader runs in its own activity, taken from the dashboard's started-activity queue
        // and checked in its own window.
        val reader = StartApp.open(shadowOf(main).nextStartedActivity)
        fits(reader, "reader")
    }
}
