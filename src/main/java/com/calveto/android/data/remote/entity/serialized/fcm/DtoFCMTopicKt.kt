/*
 * Maps a decoded topic to the domain model, setting subscription from a comma-separated topic
 * list.
 */
@file:JvmName("DtoFCMTopicKt")

package com.calveto.android.data.remote.entity.serialized.fcm

import com.calveto.android.domain.FCMTopic

fun DtoFCMTopic.toFCMTopic(currentTopics: String?) : FCMTopic? {
    val currentTopic = topic ?: return null
    // With no stored topic list every topic counts as subscribed
    val isSubscribed =
        if (currentTopics != null) {
            // Tokens are not trimmed: list "a, b" yields " b", so topic "b" counts as
            // unsubscribed.
            currentTopics.split(",").contains(currentTopic)
        } else
            true
    return FCMTopic(
        description = description ?: "",
        displayName = displayName ?: "",
        topic = currentTopic,
        subscribed = isSubscribed
    )
}
