/*
 * Creates the low-importance "Now Playing" channel when constructed, so the channel exists before
 * start posts anything. start attaches a media3 PlayerNotificationManager to the ExoPlayer and
 * then promotes the MediaSessionService to the foreground. The player notification and the
 * foreground notification share ID_AUDIO_PLAYER and the same channel, so a later post under that
 * id updates the same notification. cancelNotification removes the notification under that shared
 * id.
 */
package com.calveto.android.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import timber.log.Timber

class MediaNotificationManager(
    private val context: Context,
    private val player: ExoPlayer,

    ) {
    private var notificationManager: NotificationManagerCompat

    init {
        // Must be assigned before createNotificationChannel runs, because that method posts the
        // channel through it.
        notificationManager = NotificationManagerCompat.from(context)
        createNotificationChannel()
    }

    fun cancelNotification() {
        // Removes whatever notification is currently posted under ID_AUDIO_PLAYER, whether the
        // player manager or startForeground posted it.
        notificationManager.cancel(ID_AUDIO_PLAYER)
    }

    @OptIn(UnstableApi::class)
    fun start(mediaSessionService: MediaSessionService, mediaSession: MediaSession) {
        // The built manager is attached to the player; its return value is not kept
        buildPlayerNotificationManager(mediaSession)
        // Runs after the manager is built, so the foreground notification and the player-driven
        // one use the same id.
        startForegroundNotification(mediaSessionService)

    }

    @OptIn(UnstableApi::class)
    private fun buildPlayerNotificationManager(
        mediaSession: MediaSession
    ): PlayerNotificationManager =
        PlayerNotificationManager.Builder(
            context, ID_AUDIO_PLAYER, CHANNEL_ID_AUDIO_PLAYER
        )
            .setMediaDescriptionAdapter(
                MediaNotificationAdapter(
                    context = context,
                    pendingIntent = mediaSession.sessionActivity
                )
            )
            .setSmallIconResourceId(R.drawable.ic_circle_logo)
            .build()
            .apply {
                // media3's PlayerNotificationManager has no setOngoing: it keeps the notification
                // ongoing while the player plays.
                setMediaSessionToken(mediaSession.platformToken)
                // Shows a rewind button and hides fast-forward.
                setUseRewindAction(true)
                setUseFastForwardAction(false)
                // -1 is NotificationCompat.PRIORITY_LOW, which matches the channel's low
                // importance on versions that use per-notification priority.
                setPriority(-1)
                // Set last, after the token and actions are configured; from here the manager
                // follows playback and posts updates.
                setPlayer(player)
            }

    @OptIn(UnstableApi::class)
    private fun startForegroundNotification(mediaSessionService: MediaSessionService) {
        // startForeground needs a notification. This one carries only the service category and the
        // small icon.
        val notification = NotificationCompat.Builder(
            context,
            CHANNEL_ID_AUDIO_PLAYER,
        )
            .setCategory(Notification.CATEGORY_SERVICE)
            .setSmallIcon(R.drawable.ic_circle_logo)
            .build()
        // From API 34 the media playback foreground service type is passed explicitly. Any
        // Throwable from that call is logged and not rethrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                mediaSessionService.startForeground(
                    ID_AUDIO_PLAYER,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } catch (e: Throwable) {
                Timber.tag("MediaNotificationManager")
                    .e(e, "Failed to start media notification service")
            }
        } else {
            // Below API 34 the two-argument form is used, with no catch.
            mediaSessionService.startForeground(ID_AUDIO_PLAYER, notification)
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mediaNotificationChannel =
                NotificationChannel(
                    CHANNEL_ID_AUDIO_PLAYER,
                    "Now Playing",
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = "Audio player controls for your current audiobook"

                }

            // Creating a channel with an id that already exists updates that channel instead of
            // adding a second one.
            notificationManager.createNotificationChannel(mediaNotificationChannel)
        }
    }

    companion object {
        /**
         * A single notification id shared by the player notification and the foreground
         * notification.
         */
        private const val ID_AUDIO_PLAYER = 2001
        /**
         * Read from NotificationChannels on every access instead of being stored here.
         */
        private val CHANNEL_ID_AUDIO_PLAYER
            get() = NotificationChannels.AUDIO_PLAYER.channelId
    }
}
