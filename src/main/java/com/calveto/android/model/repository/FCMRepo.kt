/*
 * Wraps the push-notification endpoints of two remote services in suspend calls that run on the IO
 * dispatcher. Each call returns its outcome as a ResultWrapper and logs any throwable with Timber.
 * The device token is read from persistence under "key_fcm_token" and used by the message,
 * read-all, unregister and topic-update calls. saveFCMTokenAndTopics writes that token, so those
 * calls use whichever token was saved last.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTokenRequest
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTokenResult
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTopic
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.toBearerAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class FCMRepo(
    private val patronServiceSerializable: PatronServiceSerializable,
    private val noAuthServiceSerializable: NoAuthServiceSerializable,
    private val persistence: Persistence,
    private val offlineRepo: OfflineRepo
) {

    //--- Flows
    private val fcmTokenFlow = persistence.read("key_fcm_token", "")

    /**
     * When no token is stored, no request is made and the result is Success with an empty list.
     * The null second argument is passed to the service unchanged.
     */
    suspend fun getAllMessages(): ResultWrapper<List<DtoFCMMessage>> = withContext(Dispatchers.IO) {
        try {
            val fcmToken = fcmTokenFlow.first()
            val fcmMessages = if (fcmToken.isEmpty()) listOf<DtoFCMMessage>()
            else patronServiceSerializable.getFCMMessages(fcmToken, null)

            ResultWrapper.Success(fcmMessages)
        } catch (throwable: Throwable) {
            // The catch takes any Throwable, so every failure becomes an Error result instead of
            // propagating.
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    suspend fun getFCMTopics(): ResultWrapper<List<DtoFCMTopic>> = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(patronServiceSerializable.getFCMTopics())
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    suspend fun readAllMessages(): ResultWrapper<List<DtoFCMMessage>> = withContext(Dispatchers.IO) {
        try {
            // Unlike getAllMessages, this call sends the stored token even when it is empty.
            val fcmToken = fcmTokenFlow.first()

            ResultWrapper.Success(patronServiceSerializable.readAllMessages(fcmToken))
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    suspend fun readMessage(messageId: Int): ResultWrapper<DtoFCMMessage?> = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(patronServiceSerializable.readMessage(messageId))
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    suspend fun registerFCMToken(
        patronToken: String, deviceToken: String, topics: String? = null
    ): ResultWrapper<DtoFCMTokenResult> = withContext(Dispatchers.IO) {
        try {
            val dto = DtoFCMTokenRequest(deviceToken, topics)
            // This call and updateFCMToken use the unauthenticated service. They send the patron
            // token as a bearer header built by toBearerAuth.
            ResultWrapper.Success(noAuthServiceSerializable.registerFCMToken(patronToken.toBearerAuth(), dto))
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    /**
     * Neither write is wrapped in try or moved to the IO dispatcher, so a persistence failure
     * reaches the caller.
     */
    suspend fun saveFCMTokenAndTopics(token: String, topics: String?) {
        persistence.save("key_fcm_token", token)
        persistence.saveFCMTopics(topics)
    }

    suspend fun unregisterFCMToken(libraryId: Int) {
        // The token is read on the caller's context before switching to IO.
        val fcmToken = fcmTokenFlow.first()

        withContext(Dispatchers.IO) {
            // The ResultWrapper built here is discarded, so the function returns Unit whatever the
            // outcome and failures appear only in the log.
            try {
                ResultWrapper.Success(patronServiceSerializable.unregisterFCMToken(fcmToken))
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                ResultWrapper.Error(throwable)
            }
        }
    }

    suspend fun updateFCMToken(
        patronToken: String, currentToken: String, newToken: String, topics: String? = null
    ): ResultWrapper<List<DtoFCMTokenResult>> = withContext(Dispatchers.IO) {
        try {
            // The new token and topics go in the body, while currentToken picks out the
            // registration being replaced.
            val dto = DtoFCMTokenRequest(newToken, topics)
            ResultWrapper.Success(
                noAuthServiceSerializable.updateFCMToken(patronToken.toBearerAuth(), currentToken, dto)
            )
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }

    suspend fun updateFCMTopicSubscription(topics: String) = withContext(Dispatchers.IO) {
        try {
            var tokenResult: DtoFCMTokenResult? = null
            // With no current library, nothing is sent and the result is Success(null).
            val currentLibrary = offlineRepo.getCurrentLibrary().firstOrNull()
            if (currentLibrary != null) {
                val fcmToken = fcmTokenFlow.first()
                // The stored token is sent both as the current and as the new token, so only the
                // topics change. Of the returned list, the first entry whose deviceToken equals
                // the stored token is kept, or null if none matches.
                tokenResult = noAuthServiceSerializable.updateFCMToken(
                    currentLibrary.patronToken.toBearerAuth(), fcmToken, DtoFCMTokenRequest(fcmToken, topics)
                ).firstOrNull { it.deviceToken == fcmToken }
            }

            ResultWrapper.Success(tokenResult)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            ResultWrapper.Error(throwable)
        }
    }
}
