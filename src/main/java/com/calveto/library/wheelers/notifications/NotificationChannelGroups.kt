/*
 * Lists the notification channel groups to register, pairing each group id with the string
 * resource for its user-visible name.
 */
package com.calveto.library.wheelers.notifications

import com.calveto.library.R
import com.calveto.library.wheelers.notifications.NotificationGroupsId.ALERTS_AND_REMINDERS_GROUP_ID

enum class NotificationChannelGroups(val channelGroupId: String, val channelGroupNameResId: Int) {
    ALERTS_AND_REMINDERS(ALERTS_AND_REMINDERS_GROUP_ID, R.string.notification_group_alerts_and_reminders)
}
