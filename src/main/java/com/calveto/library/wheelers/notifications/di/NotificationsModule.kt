/*
 * Provides a singleton NotificationManagerCompat and registers the channel groups and channels
 * described by the two enums while building it. On API 26 and above, each enum entry becomes a
 * platform group or channel, with its name resolved from string resources. Below that level both
 * builders return empty lists.
 */
package com.calveto.library.wheelers.notifications.di

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.calveto.library.wheelers.notifications.NotificationChannelGroups
import com.calveto.library.wheelers.notifications.NotificationChannels

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object NotificationsModule {

    private fun createChannels(context: Context): List<NotificationChannel> {
        val res = context.resources

        // Channel objects exist only from API 26 (O), so older devices get nothing to register.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return NotificationChannels.values().map { notificationChannel ->
                NotificationChannel(
                    notificationChannel.channelId,
                    res.getString(notificationChannel.channelNameResId),
                    notificationChannel.importance
                ).also { channel ->
                    channel.group = notificationChannel.channelGroupId
                    // Notifications posted to these channels show no launcher badge.
                    channel.setShowBadge(false)
                }
            }
        }
        // An empty list gives the manager nothing to create on older versions.
        return mutableListOf()
    }

    private fun createChannelGroups(context: Context): List<NotificationChannelGroup> {
        val res = context.resources

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationChannelGroups.entries.map { notificationChannelGroup ->
                NotificationChannelGroup(
                    notificationChannelGroup.channelGroupId,
                    res.getString(notificationChannelGroup.channelGroupNameResId)
                )
            }
        }
        return mutableListOf()
    }

    @Provides
    @Singleton
    fun provideNotificationManager(context: Context): NotificationManagerCompat =
        NotificationManagerCompat.from(context).also { notificationManager ->
            notificationManager.createNotificationChannelGroups(createChannelGroups(context))
            // Groups are registered before channels, which refer to them by group id.
            notificationManager.createNotificationChannels(createChannels(context))
        }
}
