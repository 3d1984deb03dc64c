/*
 * Lists the notification channels with their id, name resource, importance and optional group id.
 */
package com.calveto.wheelers.notifications

import android.app.NotificationManager
import androidx.annotation.StringRes
import com.calveto.android.R

enum class NotificationChannels(
	val channelId: String,
	@StringRes val channelNameResId: Int,
	val importance: Int,
	val channelGroupId: String = ""
) {
	/**
	 * This channel uses default importance and joins the alerts-and-reminders group through the
	 * shared constant.
	 */
	LOANS_AND_RESERVES(
		channelId = "loansAndReserves",
		channelNameResId = R.string.notification_channel_loans_and_reserves,
		importance = NotificationManager.IMPORTANCE_DEFAULT,
		channelGroupId = NotificationChannelGroups.CHANNEL_GROUP_ID_ALERTS_AND_REMINDERS
	)
}
