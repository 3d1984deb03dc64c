/*
 * Derives a message's notification click action from its product ids and library id, parsing again
 * on every read.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import com.calveto.android.presentation.home.NotificationClickAction
import com.calveto.android.service.EPLFirebaseMessagingService

val DtoFCMMessage.action: NotificationClickAction
    get() = EPLFirebaseMessagingService.parseClickAction(productIds, libraryId)
