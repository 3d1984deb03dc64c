/*
 * Lists the notification channel groups, pairing each id with a string resource for its name.
 */
package com.calveto.wheelers.notifications

import androidx.annotation.StringRes
import com.calveto.android.R

enum class NotificationChannelGroups(
	val channelGroupId: String,
	@StringRes val channelGroupNameResId: Int
) {
	@Suppress("unused")
	ALERTS_AND_REMINDERS(
		channelGroupId = CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS,
		channelGroupNameResId = R.string.notification_group_alerts_and_reminders
	);

	companion object {
		/**
		 * A constant, so NotificationChannels can assign its channels to this group.
		 */
		const val CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS = "alertsAndReminders"
	}
}
