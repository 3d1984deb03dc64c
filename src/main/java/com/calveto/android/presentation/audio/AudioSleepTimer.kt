/*
 * Starts a sleep timer by saving its length and expiry, then sending the length to
 * MediaPlaybackService.
 */
package com.calveto.android.presentation.audio

import android.content.Context
import android.content.Intent
import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.saveInt
import com.calveto.android.data.persistent.saveLong
import com.calveto.android.service.MediaPlaybackService

fun startSleepTimer(context: Context, sleepTimerOption: SleepTimerOption){
    // step1 Save to preference
    Settings.sleepTimer.saveInt(context, sleepTimerOption.duration.inWholeMinutes.toInt())
    // Expiry is wall-clock time, e.g. a 30-minute option saved at t stores t + 1,800,000 ms.
    Settings.sleepTimerExpire.saveLong(context, System.currentTimeMillis() + sleepTimerOption.duration.inWholeMilliseconds)

    // step2 call intent to service

    val intent = Intent(context, MediaPlaybackService::class.java).apply {
        action = "ACTION_SLEEP_TIMER"
        // Minutes are truncated: a 90-second duration is sent as 1.
        putExtra("TIMER_DURATION_MINUTES", sleepTimerOption.duration.inWholeMinutes.toInt())
    }
    context.startService(intent)
}
