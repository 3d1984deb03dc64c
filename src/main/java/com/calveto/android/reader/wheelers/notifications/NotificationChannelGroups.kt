/*
 * Pairs each channel group id from NotificationGroupsId with the string resource for its displayed
 * name; the grouped entries in NotificationChannels use the same ids.
 */
package com.calveto.android.reader.wheelers.notifications

import androidx.annotation.StringRes
import com.calveto.android.googleplay.R

enum class NotificationChannelGroups(val channelGroupId: String, @StringRes val channelGroupNameResId: Int) {
    ALERTS_AND_REMINDERS(NotificationGroupsId.CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS, R.string.notification_group_alerts_and_reminders),
    DOWNLOADS(NotificationGroupsId.CHANNEL_GROUP_ID_DOWNLOADS, R.string.notification_group_downloads)
}
