/*
 * Lists the notification channels to register. Each entry pairs a channel id, a name string
 * resource and an importance level with the id of the group it belongs to.
 */
package com.calveto.library.wheelers.notifications

import androidx.core.app.NotificationManagerCompat

import com.calveto.library.R
import com.calveto.library.wheelers.notifications.NotificationGroupsId.ALERTS_AND_REMINDERS_GROUP_ID
import com.calveto.library.wheelers.notifications.NotificationGroupsId.LOANS_AND_RESERVES_CHANNEL_ID

enum class NotificationChannels(val channelId: String, val channelNameResId: Int, val importance: Int, val channelGroupId: String) {
    LOANS_AND_RESERVES(LOANS_AND_RESERVES_CHANNEL_ID, R.string.notification_channel_loans_and_reserves, NotificationManagerCompat.IMPORTANCE_DEFAULT, ALERTS_AND_REMINDERS_GROUP_ID)
    }
