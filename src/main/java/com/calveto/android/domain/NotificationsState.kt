package com.calveto.android.domain

/**
 * Whether the app may post notifications.
 */
enum class NotificationsState {
    /**
     * Only two values: there is none for unknown or not yet asked.
     */
    ENABLED,
    DISABLED
}
