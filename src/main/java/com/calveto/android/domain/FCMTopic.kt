/*
 * Push topic with display text and whether it is subscribed.
 */
package com.calveto.android.domain

data class FCMTopic(
    val description: String,
    val displayName: String,
    val topic: String,
    val subscribed: Boolean,
)
