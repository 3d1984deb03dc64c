/*
 * Runs as a background RxWorker that fetches each library's active loans, stores them, and posts a
 * notification for every loan that is ready to borrow, near expiry or expired. Dependencies are
 * injected during construction. createWork zips one fetch per library from fetchActiveLoans into a
 * single list. It then zips one notification Single per entry from buildLoanNotification and
 * stores the entries again once all have finished. Each notification marks its entry, and the
 * second store writes those same entry objects.
 */
package com.calveto.library.wheelers.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.calveto.library.EPFApplication
import com.calveto.library.R
import com.calveto.library.android.eo.database.job.EPFInsertDbShelfJob
import com.calveto.android.server.model.shelf.EPFShelfEntry
import com.calveto.library.android.ui.EPFDeepLinkActivity
import com.calveto.library.wheelers.interactor.ActiveLoanUsecase
import com.calveto.library.wheelers.util.DateFormater
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Clock
import java.time.ZonedDateTime
import javax.inject.Inject
import timber.log.Timber

class NotificationsWorker(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    /**
     * Every date check reads the current time from this clock instead of the system default.
     */
    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var activeLoanUsecase: ActiveLoanUsecase

    @Inject
    lateinit var notificationManager: NotificationManagerCompat

    init {
        // Injection runs in the constructor, so the lateinit fields are set before WorkManager
        // calls createWork.
        EPFApplication.get(applicationContext).component().inject(this)
    }

    override fun createWork(): Single<Result> {
        // The zip combiner receives an Array<Any>, so each element is cast back to the list type
        // before merging; the merged order follows the order of the fetch list.
        return Single.zip(fetchActiveLoans()) { fetchedLoans ->
            val mergedEntries = ArrayList<EPFShelfEntry>()
            for (loans in fetchedLoans) {
                @Suppress("UNCHECKED_CAST")
                mergedEntries.addAll(loans as ArrayList<EPFShelfEntry>)
            }
            mergedEntries
        }
            .flatMap { epfShelfEntries ->
                val singleList: MutableList<Single<Unit>> = ArrayList()
                for (e in epfShelfEntries) {
                    // Entries that need no notification return an already-completed Single, so
                    // every entry adds exactly one source to the zip.
                    singleList.add(buildLoanNotification(e))
                }
                // With an empty entry list there is nothing to zip, so one completed placeholder is
                // zipped instead; the shelf insert and success result depend on that case.
                if (singleList.isEmpty()) {
                    singleList.add(Single.just(Unit))
                }
                Single
                    .zip(singleList) { }
                    .map {
                        // Stores the merged entries a second time, each library's under its own
                        // library id, after every notification has finished.
                        epfShelfEntries.groupBy { it.libraryId }.forEach { (libraryId, entries) ->
                            EPFInsertDbShelfJob.insertShelfEntries(
                                EPFInsertDbShelfJob.buildBundle(ArrayList(entries), libraryId))
                        }
                    }
            }.map {
                // The worker reports success only if both zips succeed; fetch and image failures
                // are turned into normal values upstream, so they do not reach this point as
                // errors.
                ListenableWorker.Result.success()
            }
            .doOnError { e ->
                Timber.tag("jd.doe").a("doOnError: " + e)
                throw e
            }
    }

    private fun fetchActiveLoans(): List<Single<ArrayList<EPFShelfEntry>>> {
      // Only the keys are read here; each key must parse as an Int because it is converted with
      // toInt for the library switch and the shelf insert.
      val librariesMap = EPFApplication.getApplicationModel().patronTokens  //[libraryId, SSO token]
      val portalUrl = EPFApplication.getApplicationModel().portalUrl
        Timber.tag("jd.doe").a("portalUrl: " +portalUrl)
        val list: MutableList<Single<ArrayList<EPFShelfEntry>>> = ArrayList()
      for (entry in librariesMap.entries){
          Timber.tag("jd.doe").a("libraryId: " +entry.key)
          // This runs while the list is built, before any Single subscribes, so once the loop ends
          // the application model holds the last library's id.
          EPFApplication.getApplicationModel().changeLibraryId(entry.key.toInt())
         // firstOrError keeps only the first emission of the use case; the fetch runs on the IO
         // scheduler when the zip subscribes.
         val singleEntry= activeLoanUsecase.buildObservable(ActiveLoanUsecase.Request(portalUrl, entry.key))
             .subscribeOn(Schedulers.io())
             .firstOrError()
             .map { epfShelfEntries ->
                 EPFInsertDbShelfJob.insertShelfEntries(EPFInsertDbShelfJob.buildBundle(epfShelfEntries,entry.key.toInt()))
                 // Each library's entries are written to the shelf as soon as they arrive, under
                 // that library's id.
                 epfShelfEntries
             }
             .onErrorReturn { e ->
                 Timber.tag("jd.doe").a("onErrorReturn: " + e)
                 // A failing library contributes an empty list, so the zip in createWork still
                 // completes and the other libraries are still notified.
                 ArrayList()

             }
          list.add(singleEntry);

      }
        return list;
    }

    private fun buildLoanNotification(loan: EPFShelfEntry): Single<Unit> {

        val overdrivedWebUrl = loan.webUrl
        // Entries with a non-blank web URL are skipped entirely: no status check, no notification
        // and no notified mark.
        if (overdrivedWebUrl != null && overdrivedWebUrl.isNotBlank()){
            return  Single.just(Unit)

        }
        val readyReservedLoan = isReadyToBorrow(loan)
        val nearExpiryLoan = isNearExpiryLoan(loan)
        val expiredLoan = isExpiredLoan(loan)

        Timber.tag("jd.doe").a("isReadyReservedLoan: " + readyReservedLoan)
        Timber.tag("jd.doe").a("isNearExpiryLoan: " + nearExpiryLoan)
        Timber.tag("jd.doe").a("isExpiredLoan: " + expiredLoan)

        val shouldNotifyEntry = readyReservedLoan || nearExpiryLoan || expiredLoan
        if (!shouldNotifyEntry) {
            return Single.just(Unit)
        }

        val resources = applicationContext.resources
        // Near expiry is tested first, then expired, then ready. Near expiry requires now to be
        // before the expiry date and expired requires it to be after, so those two never both
        // hold. The else branch cannot be reached because shouldNotifyEntry was checked above.
        val title: String = when {
            nearExpiryLoan -> resources.getString(R.string.notification_loan_expiry_title)
            expiredLoan -> resources.getString(R.string.notification_loan_expiry_title)
            readyReservedLoan -> resources.getString(R.string.notification_loan_ready_title)
            else -> throw IllegalStateException("Unsupported Loan Status")
        }

        val message: String = when {
            nearExpiryLoan -> buildNearExpiryMessage(loan)
            expiredLoan -> buildExpiredLoanMessage(loan)
            readyReservedLoan -> buildReadyMessage(loan)
            else -> throw IllegalStateException("Unsupported Loan Status")
        }

        val intent = Intent(applicationContext, EPFDeepLinkActivity::class.java)
        intent.data = Uri.parse(loan.deepLinkUrl)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // The loan id is the request code, so each loan gets its own PendingIntent slot.
        val notificationIntent = PendingIntent.getActivity(applicationContext, loan.id, intent, 0)

        val notificationBuilder = NotificationCompat.Builder(applicationContext, NotificationChannels.LOANS_AND_RESERVES.fullyQualifiedName)
                .setContentTitle(title)
                .setContentText(loan.title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(notificationIntent)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setAutoCancel(true)

        // The cover loads off the main thread. If loading fails, onErrorReturn still posts the
        // notification without a large icon, so this Single always succeeds.
        return Single.fromCallable { loadLoanBitmap(loan) }
                .subscribeOn(Schedulers.io())
                .map { bitmap -> onBitmapLoaded(notificationBuilder, loan, bitmap) }
                .onErrorReturn { e -> onNotificationError(loan, notificationBuilder, e) }
    }

    private fun buildNearExpiryMessage(loan: EPFShelfEntry): String {
        return "Your loan ${loan.title} will expire soon, it remains available (until ${DateFormater.formatDate(loan.expiryDate)})."
    }

    private fun buildExpiredLoanMessage(loan: EPFShelfEntry): String {
        return "Your loan ${loan.title} will expire soon, it remains available (until ${DateFormater.formatDate(loan.expiryDate)})."
    }

    private fun buildReadyMessage(loan: EPFShelfEntry): String {
        return "${loan.title} is now ready to borrow (until ${DateFormater.formatDate(loan.expiryDate)})"
    }

    /**
     * Example: isExpiryLoan is true and expiry is 10:00; at 10:01 the loan counts as expired, but
     * at exactly 10:00 it does not, because isAfter is strict.
     */
    private fun isExpiredLoan(loan: EPFShelfEntry): Boolean {
        val expiredAt = loan.expiryDate
        val currentTime = ZonedDateTime.now(clock)
        val isExpiredLoan = loan.isExpiryLoan
        return isExpiredLoan && currentTime.isAfter(expiredAt)
    }

    /**
     * Example: expiry at 10:00 on the 12th opens the window at 10:00 on the 10th. Any moment
     * strictly between those two times counts as near expiry.
     */
    private fun isNearExpiryLoan(loan: EPFShelfEntry): Boolean {
        val expiredAt = loan.expiryDate
        val currentTime = ZonedDateTime.now(clock)
        val isExpiredLoan = loan.isExpiryLoan
        return isExpiredLoan
                && currentTime.isAfter(expiredAt.minusDays(2))
                && currentTime.isBefore(expiredAt)
    }

    /**
     * A reserved loan is ready only strictly between its available date and its expiry date.
     */
    private fun isReadyToBorrow(loan: EPFShelfEntry): Boolean {
        val availableAt = loan.availableDate
        val expiredAt = loan.expiryDate
        val currentTime = ZonedDateTime.now(clock)
        val isFutureReservedLoan = loan.isReservedLoan
        return isFutureReservedLoan && currentTime.isAfter(availableAt) && currentTime.isBefore(expiredAt)
    }

    private fun loadLoanBitmap(loan: EPFShelfEntry): Bitmap {
        // Picasso's get() blocks until the image is loaded, so it must run on a background thread,
        // as the IO scheduler in buildLoanNotification ensures. NO_CACHE bypasses the cache when
        // fetching.
        return Picasso.with(applicationContext)
                .load(loan.coverUrl)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .get()
    }

    private fun onBitmapLoaded(
            notificationBuilder: NotificationCompat.Builder,
            loan: EPFShelfEntry,
            bitmap: Bitmap) {
        notificationBuilder.setLargeIcon(bitmap)
        // Show the notification
        notificationManager.notify(loan.itemId.hashCode(), notificationBuilder.build())
        markNotified(loan)
    }

    private fun onNotificationError(
            loan: EPFShelfEntry,
            notificationBuilder: NotificationCompat.Builder,
            e: Throwable) {
        // Show the notification, even if we couldn't get the bitmap
        notificationManager.notify(loan.itemId.hashCode(), notificationBuilder.build())
        markNotified(loan)
    }

    private fun markNotified(loan: EPFShelfEntry) {
        // The mark is set on the entry object itself; the second shelf insert in createWork runs
        // after all notifications finish and stores these marked objects.
        loan.setNotifiedItemId(loan.itemId)
    }
}
