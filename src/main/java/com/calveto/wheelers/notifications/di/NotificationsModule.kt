package com.calveto.wheelers.notifications.di

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.calveto.wheelers.notifications.NotificationChannelGroups
import com.calveto.wheelers.notifications.NotificationChannels
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object NotificationsModule {
    /**
     * Singleton, so the groups and channels are registered once per component, the first time the
     * manager is injected. Re-registering an existing id updates only its name, not the importance
     * the user may have changed.
     */
    @Provides
    @Singleton
    fun providesNotificationManager(
        context: Context,
    ): NotificationManagerCompat = NotificationManagerCompat.from(context)
            .apply {
                // Groups are registered before channels so that each channel's group id already
                // names an existing group when the channels are created.
                createNotificationChannelGroups(context.createNotificationChannelGroups())
                createNotificationChannels(context.createNotificationChannels())
            }

    /**
     * Generate the channel group definitions from [NotificationChannelGroups], the app's
     * source of truth for channel group names and ids.
     */
    private fun Context.createNotificationChannelGroups(): List<NotificationChannelGroup> {
        val resources = this.resources
        // Notification channels are only available in O+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return mutableListOf()

        // One group per enum entry. Names are read from resources at creation, so they follow the
        // current locale.
        return NotificationChannelGroups.values().map { notificationChannelGroups ->
            NotificationChannelGroup(
                notificationChannelGroups.channelGroupId,
                resources.getString(notificationChannelGroups.channelGroupNameResId)
            )
        }
    }


    /**
     * Generate the channels definitions from [NotificationChannels], the app's
     * source of truth for channel names, ids, importance and groups.
     */
    private fun Context.createNotificationChannels(): List<NotificationChannel> {
        val resources = this.resources
        // Notification channels are only available in O+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return mutableListOf()

        return NotificationChannels.values().map { notificationChannels ->
            NotificationChannel(
                notificationChannels.channelId,
                resources.getString(notificationChannels.channelNameResId),
                notificationChannels.importance
            ).apply {
                // The group id must match a channelGroupId from NotificationChannelGroups, since
                // the group it names is expected to be registered first.
                group = notificationChannels.channelGroupId
            }
        }
    }

}
