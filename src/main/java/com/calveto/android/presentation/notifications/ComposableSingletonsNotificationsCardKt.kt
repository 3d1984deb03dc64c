/*
 * Holds a composable lambda that renders a single NotificationItem with fixed sample data for
 * previewing the notification card.
 */
package com.calveto.android.presentation.notifications

import androidx.compose.runtime.Composable
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.ext.utcNow
import kotlinx.datetime.LocalDateTime

// Sample notification item used for previewing the notification card.
internal object ComposableSingletonsNotificationsCardKt {

    /**
     * The sample message takes its constructor arguments by position, is stamped with the current
     * UTC time from utcNow, and clicking does nothing.
     */
    private val notificationCardPreview: @Composable (() -> Unit) = {
        NotificationItem(
            notification = DtoFCMMessage(11, 1, false, false, "", "Body", null, "Title", "123", LocalDateTime.utcNow()),
            onClick = { },
        )
    }
}
