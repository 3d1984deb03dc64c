/*
 * Builds the playback stack around one singleton ExoPlayer. The audio attributes and the
 * cache-backed data source factory from AudioDownloadModule go into its construction. The media
 * session, the notification manager and MediaServiceHandler each wrap that same player. Playback
 * therefore reads downloaded audio from the shared cache and falls back to the network.
 */
package com.calveto.android.di

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.MediaSession
import com.calveto.android.service.MediaServiceHandler
import com.calveto.android.service.notification.MediaNotificationManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

/**
 * Hilt module that knows how to create the ExoPlayer and its related media components.
 */
@Module
@InstallIn(SingletonComponent::class)
class MediaModule {

    /**
     * Music content with media usage; provideExoPlayer passes it with audio-focus handling
     * switched on.
     */
    @Provides
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Unscoped: each injection builds a new session around the shared player.
     */
    @Provides
    fun provideMediaSession(@ApplicationContext context: Context, player: ExoPlayer) =
        MediaSession.Builder(context, player).build()

    @Provides
    fun provideMediaNotificationManager(
        @ApplicationContext context: Context,
        player: ExoPlayer,
    ) = MediaNotificationManager(
        context,
        player
    )

    /**
     * Singleton scope, so the session, notification and handler all share the same player.
     */
    @Provides
    @Singleton
    fun provideExoPlayer(
        @ApplicationContext context: Context,
        audioAttributes: AudioAttributes,
        cacheFactory : CacheDataSource.Factory
    ): ExoPlayer {
        // The player manages audio focus and pauses when output becomes noisy, such as when
        // headphones are unplugged; seek back and forward each step 10,000 ms, i.e. 10 seconds.
        // setFlags(0) clears the flags on the injected factory, which its unscoped provider
        // creates fresh for this call.
        return ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setSeekBackIncrementMs(10_000)
            .setSeekForwardIncrementMs(10_000)
            .setTrackSelector(DefaultTrackSelector(context))
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context).setDataSourceFactory(
                    cacheFactory.setFlags(0)
                )
            )
            .build()
            .apply {
                // Preparing media produces no sound until a caller sets playWhenReady; EventLogger
                // writes player events to logcat.
                playWhenReady = false
                addAnalyticsListener(EventLogger())
            }
    }

    /**
     * Shares the app scope and the singleton player, so the handler drives the same playback that
     * the session exposes.
     */
    @Provides
    fun provideMediaServiceHandler(
        @ApplicationContext context: Context,
        player: ExoPlayer,
        coroutineScope: CoroutineScope,
    ): MediaServiceHandler {
        return MediaServiceHandler(
            context,
            coroutineScope,
            player
        )
    }

}
