/*
 * Hosts the injected media3 MediaSession as a service and adds a sleep timer that stops playback
 * when it runs out. onCreate points the session at the app's launch activity. onStartCommand
 * either starts the timer for the ACTION_SLEEP_TIMER action or starts the media notification.
 * resetSleepTimer cancels the timer and writes a zero duration and the current time to Settings;
 * it runs when the timer finishes, when a zero duration is given and when the service is
 * destroyed.
 */
package com.calveto.android.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.saveInt
import com.calveto.android.data.persistent.saveLong
import com.calveto.android.service.notification.MediaNotificationManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

@UnstableApi
@AndroidEntryPoint
internal class MediaPlaybackService : Hilt_MediaPlaybackService() {
    @Inject
    lateinit var mediaSession: MediaSession

    @Inject
    lateinit var notificationManager: MediaNotificationManager

    @Inject
    lateinit var mediaServiceHandler: MediaServiceHandler

    private var sleepTimer: CountDownTimer? = null

    /**
     * Storing 0 minutes with an expiry of now leaves no future expiry in Settings after a cancel.
     */
    private fun resetSleepTimer() {
        sleepTimer?.cancel()
        Settings.sleepTimer.saveInt(this, 0)
        Settings.sleepTimerExpire.saveLong(
            this,
            System.currentTimeMillis(),
        )
    }

    private fun startSleepTimer(timerMinutes: Int) {
        // A duration of 0 acts as cancel; a missing TIMER_DURATION_MINUTES extra also defaults to
        // 0 and clears any running timer.
        if (timerMinutes == 0) {
            resetSleepTimer()
        } else {
            // For example, 30 minutes gives 1,800,000 ms. The timer ticks every minute, but onTick
            // is empty, so only onFinish has an effect.
            val millisInFuture = timerMinutes.minutes.inWholeMilliseconds
            // The previous timer is cancelled here, so only the latest one runs.
            sleepTimer?.cancel()
            sleepTimer = object : CountDownTimer(
                millisInFuture,
                1.minutes.inWholeMilliseconds,
            ) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    Timber.tag("MediaPlaybackService").d("Sleep timer finished")
                    // CountDownTimer calls back on the thread that created it, here the service's
                    // main thread. runBlocking waits there for the suspending stop to finish
                    // before the timer state is cleared.
                    runBlocking {
                        mediaServiceHandler.onPlayerEvent(
                            PlayerEvent.Stop,
                        )
                    }
                    resetSleepTimer()
                }
            }.start()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val sessionIntent = packageManager.getLaunchIntentForPackage(packageName)
        // The PendingIntent must be marked immutable or mutable on API 31 and later. Activating
        // the session's activity reopens the app's launch screen.
        val sessionActivityPendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            sessionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        mediaSession.setSessionActivity(sessionActivityPendingIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationManager.cancelNotification()
        Timber.tag("MediaPlaybackService").d("onDestroy")
        // Clearing the timer here keeps it from firing after the service is gone.
        resetSleepTimer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After START_STICKY recreation the intent can be null. A null intent has no action, so it
        // falls into the else branch and restarts the notification.
        super.onStartCommand(intent, flags, startId)
        if (intent?.action == "ACTION_SLEEP_TIMER") {
            startSleepTimer(intent.getIntExtra("TIMER_DURATION_MINUTES", 0))
        } else {
            notificationManager.start(
                this,
                mediaSession,
            )
        }
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val player = mediaSession.player
        // The service stops only when nothing is playing or queued, so removing the task keeps
        // active playback running.
        if (!player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }
    /**
     * Every controller gets the same injected session, and a non-null result accepts the
     * connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    companion object {
        fun stop(context: Context) {
            context.stopService(Intent(context, MediaPlaybackService::class.java))
        }

        fun startService(context: Context) {
            val intent = Intent(context, MediaPlaybackService::class.java)
            // startForegroundService exists only from API 26, so older versions use a plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopService(context: Context) {
            val intent = Intent(context, MediaPlaybackService::class.java)
            context.stopService(intent)
        }
    }
}
