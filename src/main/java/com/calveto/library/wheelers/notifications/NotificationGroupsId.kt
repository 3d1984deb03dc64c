/*
 * Holds the string ids shared by the channel and group definitions.
 */
package com.calveto.library.wheelers.notifications

object NotificationGroupsId {
    const val ALERTS_AND_REMINDERS_GROUP_ID = "alertsAndReminders"

    const val LOANS_AND_RESERVES_CHANNEL_ID = "loansAndReserves"
}
