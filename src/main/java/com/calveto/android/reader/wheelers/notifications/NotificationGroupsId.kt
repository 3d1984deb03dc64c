/*
 * Holds the group id strings shared by both notification enums.
 */
package com.calveto.android.reader.wheelers.notifications

object NotificationGroupsId {
    const val CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS = "alertsAndReminders"
    const val CHANNEL_GROUP_ID_DOWNLOADS = "downloads"
}
