/*
 * Lets DataStore store AudioSettings as protobuf bytes, and falls back to both flags false when
 * the stored data cannot be used.
 */
package com.calveto.android.data.datastore

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import timber.log.Timber
import java.io.InputStream
import java.io.OutputStream

internal object AudioSettingsSerializer : Serializer<AudioSettings> {
    override val defaultValue: AudioSettings
        get() = AudioSettings.newBuilder()
            .setNewAudioPlayerOnboardingCompleted(false)
            .setPauseAfterChapterEnabled(false)
            .build()

    /**
     * Only a parse failure is caught: it is logged at debug level and replaced by defaultValue,
     * while other stream errors still propagate.
     */
    override suspend fun readFrom(input: InputStream): AudioSettings {
        try {
            return AudioSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            Timber.tag("AudioSettingsSerializer").d(exception, "Cannot read proto")
        }

        return defaultValue
    }

    override suspend fun writeTo(t: AudioSettings, output: OutputStream) {
        t.writeTo(output)
    }
}
