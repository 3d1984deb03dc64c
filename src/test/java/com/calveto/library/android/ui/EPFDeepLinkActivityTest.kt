package com.calveto.library.android.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EPFDeepLinkActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the activity as the loan alert's notification does and returns what it starts. */
    private fun openFromLoanAlert(link: String): Pair<Intent?, Boolean> {
        // NEW_TASK with CLEAR_TASK gives the launch flags a notification's intent would carry.
        val alertIntent = Intent(context, EPFDeepLinkActivity::class.java).apply {
            data = Uri.parse(link)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val activity = Robolectric.buildActivity(EPFDeepLinkActivity::class.java, alertIntent).setup().get()
        // Advances the paused main looper by 400 ms so any delayed start or finish the activity
        // posts has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // nextStartedActivity is null when nothing was started, and the tests' !! turns that into
        // a failure.
        return shadowOf(activity).nextStartedActivity to activity.isFinishing
    }

    @Test
    fun loanAlertLinkReachesTheMainScreen() {
        val link = "https://m.library-host.example/link/title/9001"
        val (next, finishing) = openFromLoanAlert(link)

        assertEquals(Intent.ACTION_VIEW, next!!.action)
        assertEquals("eplatform://main", next.dataString)
        assertEquals(link, next.getStringExtra("deep_link"))
        // Resolving through the package manager checks that the intent actually routes to
        // MainActivity under the test manifest.
        assertEquals("com.calveto.android.presentation.MainActivity", context.packageManager.resolveActivity(next, 0)?.activityInfo?.name)
        assertTrue(finishing)
    }

    @Test
    fun otherLinksOpenTheMainScreenWithoutALink() {
        val (next, finishing) = openFromLoanAlert("https://portal.example/account/shelf")

        assertEquals("eplatform://main", next!!.dataString)
        assertNull(next.getStringExtra("deep_link"))
        assertTrue(finishing)
    }
}
