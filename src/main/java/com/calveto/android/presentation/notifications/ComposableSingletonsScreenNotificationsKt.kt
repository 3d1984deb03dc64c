/*
 * Holds composable lambdas for the notifications screen: one list-item slot and one screen preview
 * with empty callbacks.
 */
package com.calveto.android.presentation.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the notifications screen.
internal object ComposableSingletonsScreenNotificationsKt {

    /**
     * The LazyItemScope receiver means it runs as an item inside a lazy list.
     */
    val notificationCardInfo: @Composable LazyItemScope.() -> Unit = {
        NotificationCardInfo3()
    }

    /**
     * Navigation and back actions are no-ops, so the preview renders without a real navigation
     * host.
     */
    private val screenNotificationsPreview: @Composable (() -> Unit) = {
        ScreenNotifications(
            onNavigate = { },
            upPress = { },
        )
    }
}
