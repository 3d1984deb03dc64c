/*
 * Hands push payloads and token changes directly to an EPLFirebaseMessagingService built by
 * Robolectric, then inspects what the service leaves behind. That means the notification on the
 * shadow NotificationManager and its click intent, the unique work queued for a new token, and the
 * screen chosen from a product-id list. The click intent's data is matched against the pattern
 * DeepLinkManager builds for Navigation.BookDetails. This ties the link the service writes to the
 * link the navigation graph accepts.
 */
package com.calveto.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDeepLink
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.calveto.android.App
import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.MainActivity
import com.calveto.android.worker.FCMTokenWorker
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages reach the app's messaging service as Firebase hands them over. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * The same application instance supplies both the NotificationManager and WorkManager that the
     * assertions read.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * create() runs the service's onCreate, so its callbacks can be called directly without
     * binding.
     */
    private val service = Robolectric.buildService(EPLFirebaseMessagingService::class.java).create().get()

    @Test
    fun aMessageAboutOneBookPostsItsNotificationThatOpensTheBook() {
        // The extras of Firebase's delivery intent: notification block under gcm.n.*, data as plain keys.
        val extras = Bundle().apply {
            putString("from", "/topics/new-titles")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New in your library")
            putString("gcm.n.body", "The Lighthouse Keeper is here")
            // portalId and productIds are the data the click target is built from. A single
            // numeric product id leads to the book screen, as the last test checks.
            putString("portalId", "101")
            putString("productIds", "9001")
        }
        service.onMessageReceived(RemoteMessage(extras))

        // single() fails if the message posted no notification or more than one.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New in your library", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The Lighthouse Keeper is here", posted.extras.getString(Notification.EXTRA_TEXT))
        // The last saved intent is the one the pending intent wraps, which is what a tap on the
        // notification delivers.
        val click = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals(Intent.ACTION_VIEW, click.action)
        assertEquals(MainActivity::class.java.name, click.component!!.className)
        // The dashboard graph's book-details deep link takes the link, with the book's page as its url.
        val bookDetails = NavDeepLink(DeepLinkManager.buildUriPattern(Navigation.BookDetails::class))
        // getMatchingArguments returns null when the data does not fit the pattern, so the !!
        // below fails the test instead of passing silently.
        val arguments = bookDetails.getMatchingArguments(click.data!!, emptyMap())
        // The url argument is the book page for product 9001, taken from the productIds value.
        assertEquals("https://m.readingapp.example/books/9001", arguments!!.getString("url"))
    }

    @Test
    fun aNewTokenIsHandedToTheTokenWorker() {
        service.onNewToken("token-2")

        // The unique work name is FCMTokenWorker_ followed by the token, so this lookup finds only
        // the work for token-2. get() blocks until WorkManager answers.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FCMTokenWorker_token-2").get().single()
        // WorkManager adds the worker's class name to each request's tags, so this confirms which
        // worker was queued.
        assertTrue(FCMTokenWorker::class.java.name in work.tags)
    }

    @Test
    fun theMessageProductIdsPickTheScreenItOpens() {
        val browse = "https://m.readingapp.example/browse?productids="
        // Traced cases: one numeric id gives BookDetails. Several numeric ids give BrowseDetails
        // with the surviving ids rejoined, so "12,abc,40" becomes "12,40". No usable id gives
        // Library with the portal number as text.
        assertEquals(Navigation.BookDetails("https://m.readingapp.example/books/12"), EPLFirebaseMessagingService.parseOpenProductPage("12", 7))
        // Entries that are not numbers are skipped.
        assertEquals(Navigation.BookDetails("https://m.readingapp.example/books/40"), EPLFirebaseMessagingService.parseOpenProductPage("x,40", 7))
        // With "abc" dropped, two ids remain, so the browse page is chosen rather than a book.
        assertEquals(Navigation.BrowseDetails(browse + "12,40"), EPLFirebaseMessagingService.parseOpenProductPage("12,abc,40", 7))
        // An empty string and null fall back to the same Library target.
        assertEquals(Navigation.Library("7"), EPLFirebaseMessagingService.parseOpenProductPage("", 7))
        assertEquals(Navigation.Library("7"), EPLFirebaseMessagingService.parseOpenProductPage(null, 7))
    }
}
