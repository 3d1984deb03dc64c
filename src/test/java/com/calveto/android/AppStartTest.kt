/*
 * Boots the App under Robolectric and checks what its startup leaves behind: WorkManager's worker
 * factory and the notification channels. Each test fetches the same application context and
 * queries the system NotificationManager.
 */
package com.calveto.android

import android.app.NotificationManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The process starts as Android starts it: the manifest's App, injected by its Hilt component. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsThroughItsHiltComponent() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertTrue(app.workManagerConfiguration.workerFactory is HiltWorkerFactory)
        val notificationManager = app.getSystemService(NotificationManager::class.java)!!
        // Every NotificationChannels entry must already be registered; the channel id is the
        // assertion message, naming the missing one.
        NotificationChannels.entries.forEach { assertNotNull(it.channelId, notificationManager.getNotificationChannel(it.channelId)) }
    }

    @Test
    fun theAudioPlayerChannelIsNotBlocked() {
        val notificationManager = ApplicationProvider.getApplicationContext<App>().getSystemService(NotificationManager::class.java)!!
        // A missing channel yields null here and fails the test with NullPointerException before
        // the importance check.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notificationManager.getNotificationChannel("audioPlayer").importance)
    }
}
