/*
 * Lists the app's notification channels, each with an id string, name and description string
 * resources, a NotificationManager importance level and an optional group id. The two grouped
 * channels take their group ids from NotificationGroupsId, the same constants
 * NotificationChannelGroups uses. AUDIO_PLAYER leaves the group as null and so stays ungrouped.
 */
package com.calveto.android.reader.wheelers.notifications

import android.app.NotificationManager
import androidx.annotation.StringRes
import com.calveto.android.googleplay.R

/**
 * Android stores a channel under channelId, so changing an entry's id makes a new, separate
 * channel and does not rename the old one.
 */
enum class NotificationChannels(val channelId: String, @StringRes val channelNameResId: Int, @StringRes val channelDescriptionResId: Int, val importance: Int, val channelGroupId: String? = null) {

    LOANS_AND_RESERVES("loansAndReserves", R.string.notification_channel_loans_and_reserves, R.string.notification_channel_loans_and_reserves_description, NotificationManager.IMPORTANCE_DEFAULT, NotificationGroupsId.CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS),
    /**
     * IMPORTANCE_LOW means notifications posted to this channel are shown without sound.
     */
    AUDIO_PLAYER("audioPlayer", R.string.notification_channel_audio_player, R.string.notification_channel_audio_player_description, NotificationManager.IMPORTANCE_LOW),
    DOWNLOAD_NOTIFICATION_CHANNEL("download_channel", R.string.notification_channel_audio_downloads, R.string.notification_channel_audio_downloads_description, NotificationManager.IMPORTANCE_DEFAULT, NotificationGroupsId.CHANNEL_GROUP_ID_DOWNLOADS)
}
