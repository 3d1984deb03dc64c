/*
 * Holds the fields of one push message, ready to be shown as a notification.
 */
package com.calveto.android.service

internal data class FCMNotificationData(
    val title: String,
    val body: String,
    val imageUrl: String?,
    val topic: String,
    val portalId: Int,
    val productIds: String,
)
