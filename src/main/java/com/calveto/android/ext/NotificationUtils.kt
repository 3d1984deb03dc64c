/*
 * Turns each library's stored loans into system notifications and can queue a loan sync worker per
 * library. checkBooksAndCreateNotifications reads the first emission of each library's loan list
 * and passes every book to checkCreateNotification. For each book that function picks at most one
 * enabled type and checks a notification table to skip loans already notified with that type.
 * Otherwise it posts the notification and records it. It then reposts it with the cover once Glide
 * loads the image.
 */
package com.calveto.android.ext

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityNotification
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.NotificationType
import com.calveto.android.googleplay.R
import com.calveto.android.repository.OfflineRepo
import com.calveto.android.worker.SyncLoanBooksWorker
import com.calveto.library.android.ui.EPFDeepLinkActivity
import kotlinx.coroutines.flow.first
import timber.log.Timber

class NotificationUtils(private val context: Context, private val portalUrl: String, private val database: AppDatabase, private val offlineRepo: OfflineRepo) {

    private suspend fun checkCreateNotification(book: Book, enabledSettingTypes: List<NotificationType>) {
        val checkLoanReady = enabledSettingTypes.contains(NotificationType.ReserveReady) && book.isReady
        val checkLoanExpiring = enabledSettingTypes.contains(NotificationType.LoanExpiring) && book.isExpiring
        val checkLoanExpired = enabledSettingTypes.contains(NotificationType.LoanExpired) && book.isExpired

        // Order sets priority: a book both expired and ready, with both types enabled, gets only
        // LoanExpired. With no match the function returns early.
        val type = when {
            checkLoanExpired -> NotificationType.LoanExpired
            checkLoanExpiring -> NotificationType.LoanExpiring
            checkLoanReady -> NotificationType.ReserveReady
            else -> null
        } ?: return
        // This id is the notification id, the PendingIntent request code and the stored row id. A
        // null productId skips the table lookup, and 0 is used instead.
        val pId = book.productId?.toInt()
        // The stored row is removed here and its value returned. It goes back in only when it
        // shows the same event was already notified.
        val notificationEntity = pId?.let { database.daoNotification().deleteByProductId(it) }
        notificationEntity?.let {
            // Same type and same non-null loanId means this event was shown before, so the row is
            // restored and nothing is posted. Any mismatch leaves the row deleted and falls
            // through to a fresh notification.
            it
                .takeIf { entity -> type == entity.type }
                ?.takeIf { entity -> book.loanId != null && book.loanId == entity.loanId }
                ?.let {
                    Timber.tag("NotificationUtils").i("Notification for loanId:${book.loanId} was sent before")
                    database.daoNotification().insert(it)
                    return
                }
        }

        val applicationContext = context.applicationContext
        val notificationIntent = Intent(applicationContext, EPFDeepLinkActivity::class.java).apply {
            data = Uri.parse(book.deepLink(portalUrl))
            // NEW_TASK lets the activity start from a non-activity context. CLEAR_TASK opens the
            // deep link in a fresh task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            `package` = context.packageName
        }
        // Reusing the same request code with FLAG_UPDATE_CURRENT replaces the earlier intent for
        // this book. FLAG_IMMUTABLE stops the receiving app from altering it.
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            pId ?: 0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The "LoanBookChannel" channel must already exist on Android 8 and later, or the system
        // drops the notification.
        val builder = NotificationCompat.Builder(applicationContext, "LoanBookChannel")
            .setContentTitle(context.getString(type.title))
            .setContentText(book.title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(type.buildMessage(book)))
            .setContentIntent(contentIntent)
            .setSmallIcon(R.drawable.ic_circle_logo)
            .setAutoCancel(true)

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(pId ?: 0, builder.build())
        // Saving the loanId and type lets a later run recognise this notification. A null loanId
        // is stored as 0.
        database.daoNotification().insert(
            EntityNotification(
                id = pId ?: 0,
                loanId = book.loanId ?: 0,
                type = type
            )
        )
        Timber.tag("NotificationUtils").i("Notified for $book")

        // The cover loads asynchronously, after this function may already have returned. On
        // success the same id is reused, so the shown notification is replaced with one carrying
        // the large icon, not duplicated.
        Glide.with(applicationContext)
            .asBitmap()
            .load(book.coverUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    builder.setLargeIcon(resource)
                    notificationManager.notify(pId ?: 0, builder.build())
                }

                // The bitmap is only passed to the builder and not kept, so nothing is released
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * first() takes a single snapshot of each library's loans. A null list skips that library's
     * books, but the worker is still queued when syncBooks is true.
     */
    suspend fun checkBooksAndCreateNotifications(allLibraries: List<Library>, enabledSettingTypes: List<NotificationType>, syncBooks: Boolean = true) {
        for (library in allLibraries) {
            offlineRepo.getLibraryLoans(library.id).first()?.let { books ->
                for (book in books) {
                    checkCreateNotification(book, enabledSettingTypes)
                }
            }
            if (syncBooks) {
                SyncLoanBooksWorker.enqueue(context, library)
            }
        }
    }
}
