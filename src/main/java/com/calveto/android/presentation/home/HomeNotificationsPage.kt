/*
 * Supplies the pages of a pager of notification cards built from a list of FCM messages. An index
 * inside the list shows that message's card, and tapping it passes the Parcelable returned by
 * EPLFirebaseMessagingService.parseOpenProductPage for the message's productIds and libraryId to
 * onOpen. An index past the end shows a text-only card: one text when the list is empty, another
 * when the pager runs past the last message.
 */
package com.calveto.android.presentation.home

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.googleplay.R
import com.calveto.android.service.EPLFirebaseMessagingService

internal class HomeNotificationsPage(private val messages : List<DtoFCMMessage>, private val onOpen: (Parcelable) -> Unit) {

    @Composable
    fun PagerScope.NotificationPage(index: Int) {
        // getOrNull turns an out-of-range index into null, so with two messages index 2 reaches
        // the "no more" branch instead of throwing.
        val message = messages.getOrNull(index)
        if (message != null) {
            // A null title or body becomes an empty string, and an empty title makes
            // NotificationCard switch to its body-only layout.
            NotificationCard(
                modifier = Modifier.fillMaxWidth(),
                title = message.title ?: "",
                body = message.body ?: "",
                imageUrl = message.imageUrl,
                onClick = { onNotificationClick(onOpen, message) }
            )
        } else if (messages.isEmpty()) {
            NotificationCard(
                modifier = Modifier.fillMaxWidth(),
                title = "",
                body = stringResource(R.string.no_new_notifications),
                onClick = ::onNoNewNotificationsClick
            )
        } else {
            NotificationCard(
                modifier = Modifier.fillMaxWidth(),
                title = "",
                body = stringResource(R.string.no_more_notifications),
                onClick = ::onNoMoreNotificationsClick
            )
        }
    }

    private fun onNoMoreNotificationsClick() {
       // do nothing
    }

    private fun onNoNewNotificationsClick() {
        // do nothing
    }

    private fun onNotificationClick(onOpen: (Parcelable) -> Unit, message: DtoFCMMessage) {
        onOpen(EPLFirebaseMessagingService.parseOpenProductPage(message.productIds, message.libraryId))
    }
}
