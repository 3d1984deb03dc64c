/*
 * Holds single shared Setting instances, each built from a string name and a starting value.
 */
package com.calveto.android.data.persistent

object Settings {

    val playbackSpeed = Setting("playback_speed", 1f)

    val sleepTimer = Setting("sleep_timer", 0)
    /**
     * Passes 0L, a Long, while sleepTimer passes an Int 0.
     */
    val sleepTimerExpire = Setting("sleep_timer_expire", 0L)

    val cellularDownload = Setting("cellular_download", false)
    val cellularWarnings = Setting("cellular_warnings", false)

    val pauseAfterEachChapter = Setting("pause_after_each_chapter", false)
}
