package com.calveto.android.reader.wheelers.util

import android.content.Context
import com.calveto.android.worker.FCMTokenWorker
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Asks Firebase for this device's push token and hands it to FCMTokenWorker, which registers it
 * with every signed-in library whose stored token differs. Without a Firebase app there is no
 * token, and nothing is sent.
 */
fun checkFCMToken(context: Context) {
    // getInstance throws IllegalStateException when no default Firebase app exists; that case is
    // only logged.
    try {
        // Only success is handled. When the token task fails, nothing is logged and no update is
        // enqueued.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            FCMTokenWorker.enqueueTokenUpdate(context, token)
        }
    } catch (e: IllegalStateException) {
        Timber.tag("checkFCMToken").e(e)
    }
}
