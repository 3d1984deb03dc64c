/*
 * Checks that a change made through DatastoreSettingsImpl reaches the proto file on disk. It turns
 * pauseAfterChapterEnabled from its default false to true, then decodes the file with
 * AudioSettingsSerializer, as a fresh process would.
 */
package com.calveto.android.data.datastore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioSettingsStoreTest {

    @Test
    fun audioSettingsAreKeptInTheirFileAcrossARestart() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val settings = DatastoreSettingsImpl(context)
        assertFalse(settings.firstOptionFlow.first().pauseAfterChapterEnabled)

        // copy builds a changed message from the value just read off firstOptionFlow, so fields
        // not set in the block keep their stored values.
        settings.updateSettings(settings.firstOptionFlow.first().copy { pauseAfterChapterEnabled = true })

        // What a restarted app reads: the proto file, decoded by the same serializer.
        val stored = File(context.filesDir, "datastore/audio_settings.pb").inputStream()
            .use { AudioSettingsSerializer.readFrom(it) }
        assertTrue(stored.pauseAfterChapterEnabled)
        // An untouched field must still read false, which shows the update wrote only the one
        // flag.
        assertFalse(stored.newAudioPlayerOnboardingCompleted)
    }
}
