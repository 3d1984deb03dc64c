/*
 * Receives Firebase Cloud Messaging pushes and shows a notification for those that carry both a
 * notification part and a data map, and hands new tokens to FCMTokenWorker. The message fields are
 * copied into FCMNotificationData and passed to NotificationUtils.showNotification. The companion
 * maps a comma-separated product id string to a click action and, through it, to a navigation
 * target.
 */
package com.calveto.android.service

import android.app.NotificationManager
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.home.NotificationClickAction
import com.calveto.android.worker.FCMTokenWorker
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

@AndroidEntryPoint
internal class EPLFirebaseMessagingService : Hilt_EPLFirebaseMessagingService() {

    private val job: CompletableJob = SupervisorJob()

    @Inject
    lateinit var fcmRepo: FCMRepo

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG).d("From: %s", remoteMessage.from)
        Timber.tag(TAG).d("Message data payload: %s", remoteMessage.data)
        Timber.tag(TAG).d("Message Notification: %s", remoteMessage.notification)
        // Both checks are needed because title and body come from the notification part while
        // portalId is read from the data map.
        if (remoteMessage.notification == null) {
            Timber.tag(TAG).w("Notification is empty")
            return
        }
        if (remoteMessage.data.isEmpty()) {
            Timber.tag(TAG).w("Data payload is empty")
            return
        }

        // A missing portalId (the !! below) or a non-numeric one (toInt) throws here, and the
        // error is logged with the raw data instead of crashing the service.
        runCatching {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val data = remoteMessage.data
            val notificationData = FCMNotificationData(
                title = remoteMessage.notification?.title ?: "",
                body = remoteMessage.notification?.body ?: "",
                imageUrl = data["imageUrl"]?.ifBlank { null },
                topic = data["topic"] ?: "",
                portalId = data["portalId"]!!.toInt(),
                productIds = data["productIds"] ?: "",
            )
            NotificationUtils.showNotification(
                context = this,
                notificationManager = notificationManager,
                data = notificationData,
            )
        }.onFailure { throwable ->
            Timber.tag(TAG).e(
                throwable,
                "Error while processing notification data: ${remoteMessage.data}",
            )
        }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * The token upload is left to FCMTokenWorker instead of being done inside this callback.
     */
    override fun onNewToken(token: String) {
        Timber.tag(TAG).d("onNewToken: $token")
        FCMTokenWorker.enqueueTokenUpdate(applicationContext, token)
    }

    companion object {
        private const val TAG = "EPLFirebaseMessagingService"

        /**
         * Entries that fail toIntOrNull are dropped before counting, e.g. "12" gives
         * OpenProduct(12), "12,x,15" gives OpenBrowseProducts([12, 15]), and null, "" or "a" give
         * OpenLibrary(libraryId).
         */
        fun parseClickAction(productIds: String?, libraryId: Int): NotificationClickAction {
            val productIdsList = productIds?.split(",")?.mapNotNull { it.toIntOrNull() }.orEmpty()
            return when {
                productIdsList.size == 1 -> NotificationClickAction.OpenProduct(productIdsList.first())
                productIdsList.size > 1 -> NotificationClickAction.OpenBrowseProducts(productIdsList)
                else -> NotificationClickAction.OpenLibrary(libraryId)
            }
        }

        /**
         * The screen a message from the notifications inbox opens.
         */
        fun parseOpenProductPage(productIds: String?, libraryId: Int): Navigation =
            parseClickAction(productIds, libraryId).toNavigation()
    }
}
