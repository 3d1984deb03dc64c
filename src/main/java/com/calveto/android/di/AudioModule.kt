/*
 * Hilt module in the singleton component that initializes an AudioEngine from the application
 * context and hands out its download, persistence and playback engines, so each of those needs an
 * AudioEngine resolved first.
 */
package com.calveto.android.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.audioengine.mobile.AudioEngine
import io.audioengine.mobile.DownloadEngine
import io.audioengine.config.LogLevel
import io.audioengine.mobile.PersistenceEngine
import io.audioengine.mobile.PlaybackEngine

@InstallIn(SingletonComponent::class)
@Module
class AudioModule {

    @Provides
    fun provideAudioEngine(@ApplicationContext context: Context): AudioEngine =
        AudioEngine.initialize(context, "YOUR_AUDIO_ENGINE_KEY", LogLevel.VERBOSE)!!

    @Provides
    fun provideDownloadEngine(audioEngine: AudioEngine): DownloadEngine = audioEngine.downloadEngine

    @Provides
    fun providePersistenceEngine(audioEngine: AudioEngine): PersistenceEngine = audioEngine.persistenceEngine

    @Provides
    fun providePlaybackEngine(audioEngine: AudioEngine): PlaybackEngine = audioEngine.playbackEngine.apply {
        setManageAudioFocus(true)
        setManageBecomingNoisy(true)
    }
}
