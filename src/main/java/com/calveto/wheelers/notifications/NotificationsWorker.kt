/*
 * Fetches the active loans for every portal URL in the application model, stores each portal's
 * loans, and then posts local notifications for loans that need attention. A loan qualifies if it
 * is a reserved loan now inside its start–end window, or an expiring loan within two days of its
 * end, and it does not already carry a notification stamp. Each portal is fetched on the IO
 * scheduler, and a failing portal contributes an empty list instead of failing the run. Once every
 * notification step finishes, the merged loan list is written again, now carrying any new stamps,
 * and the work reports success.
 */
package com.calveto.wheelers.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.calveto.android.R
import com.calveto.android.eo.database.job.EPFInsertDbShelfJob
import com.calveto.android.server.model.shelf.EPFShelfEntry
import com.calveto.android.ui.EPFDeepLinkActivity
import com.calveto.wheelers.EPFApplication
import com.calveto.wheelers.interactor.ActiveLoanUsecase
import com.calveto.wheelers.util.DateFormater
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Clock
import java.time.ZonedDateTime
import javax.inject.Inject

class NotificationsWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    @Inject lateinit var clock: Clock
    @Inject lateinit var notificationManager: NotificationManagerCompat
    @Inject lateinit var activeLoanUsecase: ActiveLoanUsecase

    init {
        // The injected fields are lateinit, so this must run before createWork touches the clock,
        // notificationManager or activeLoanUsecase.
        EPFApplication.get(applicationContext).appComponent.inject(this)
    }

    override fun createWork(): Single<Result> {

        // The zip waits for every portal's single and folds their lists into one ArrayList. For
        // example, portals returning 2 and 3 entries give one list of 5.
        return Single.zip(getLatestLoansSingles()) { result ->

            result.fold(ArrayList<EPFShelfEntry>()) { acc, i ->
                acc.apply {
                    // zip passes its results as an untyped array, hence the cast back to the list
                    // type.
                    addAll(i as ArrayList<EPFShelfEntry>)
                }
            }
        }.flatMap { latestLoans ->
            val singles = mutableListOf<Single<Unit>>()
            latestLoans.forEach {
                // Each of these singles completes with Unit whether or not a notification was
                // posted, so the zip below waits for every entry.
                singles.add(createNotification(it))
            }

            // Single.zip over an empty list fails, so with no loans to notify about one completed
            // placeholder is zipped instead; the database write and Result.success() depend on it.
            if (singles.isEmpty()) {
                singles.add(Single.just(Unit))
            }
            Single.zip(singles) {

            }.map {

                // This write runs after the notifications, so it stores the notificationStamp
                // values set by recordNotificationStamp. It passes a null portal, unlike the
                // per-portal writes.
                EPFInsertDbShelfJob.execute(
                    EPFInsertDbShelfJob.buildBundle(
                        latestLoans,
                        null
                    )
                )
            }
        }.map {
            Result.success()
        }.doOnError {
            throw it
        }
    }

    private fun isReadyReservedLoan(epfShelfEntry: EPFShelfEntry): Boolean {

        val start: ZonedDateTime = epfShelfEntry.startDateTime as ZonedDateTime
        val end: ZonedDateTime = epfShelfEntry.endDateTime as ZonedDateTime
        val now = ZonedDateTime.now(clock)
        // Both bounds are exclusive, and "now" comes from the injected clock.
        return epfShelfEntry.isReservedLoan && now.isAfter(start) && now.isBefore(end)
    }

    private fun isNearExpiryLoan(epfShelfEntry: EPFShelfEntry): Boolean {

        val end: ZonedDateTime = epfShelfEntry.endDateTime as ZonedDateTime
        val now = ZonedDateTime.now(clock)
        // Example: with an end of Friday 18:00, this is true after Wednesday 18:00 and before
        // Friday 18:00.
        return epfShelfEntry.isExpiryLoan && now.isAfter(end.minusDays(2)) && now.isBefore(end)

    }

    private fun getReservedLoanMessage(epfShelfEntry: EPFShelfEntry): String {

        return epfShelfEntry.title + " is now ready to borrow (until " + DateFormater.getDateMonthTime(
            epfShelfEntry.endDateTime as ZonedDateTime
        ) + ")"
    }

    private fun getExpiryLoanMessage(epfShelfEntry: EPFShelfEntry): String {

        return "Your loan " + epfShelfEntry.title + " will expire soon, " +
                "it remains available (until " + DateFormater.getDateMonthTime(
            epfShelfEntry.endDateTime as ZonedDateTime
        ) + ")."
    }

    private fun recordNotificationStamp(epfShelfEntry: EPFShelfEntry) {

        // Once set, a non-blank stamp makes createNotification skip this entry on later runs.
        epfShelfEntry.notificationStamp = epfShelfEntry.createNotificationStamp()
    }

    private fun createNotification(epfShelfEntry: EPFShelfEntry): Single<Unit> {

        // A non-blank stamp means this loan was already notified, so nothing is posted again.
        if (epfShelfEntry.notificationStamp != null && !epfShelfEntry.notificationStamp.isBlank()) {
            return Single.just(Unit)
        }

        val isReadyReservedLoan = isReadyReservedLoan(epfShelfEntry)
        val isNearExpiryLoan = isNearExpiryLoan(epfShelfEntry)
        if (!isReadyReservedLoan && !isNearExpiryLoan) {

            return Single.just(Unit)
        }
        val resources: Resources = applicationContext.resources

        // When both conditions hold, the expiry case wins for both the title and the message.
        val title = if (isNearExpiryLoan) {
            resources.getString(R.string.notifications_expiry_alert)
        } else if (isReadyReservedLoan) {
            resources.getString(R.string.notifications_reserved_title_available)
        } else {
            throw IllegalStateException("Unsupported Loan Status")
        }
        val message = if (isNearExpiryLoan) {
            getExpiryLoanMessage(epfShelfEntry)
        } else if (isReadyReservedLoan) {
            getReservedLoanMessage(epfShelfEntry)
        } else {
            throw IllegalStateException("Unsupported Loan Status")
        }

        val resultIntent = Intent(applicationContext, EPFDeepLinkActivity::class.java).apply {
            data = Uri.parse(epfShelfEntry.titleDeepLink)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // The entry id is the request code, which keeps each loan's PendingIntent distinct. The
        // id!! throws if the id is null.
        val resultPendingIntent = PendingIntent.getActivity(
            applicationContext,
            epfShelfEntry.id!!,
            resultIntent,
            0
        )

        val builder = NotificationCompat.Builder(
            applicationContext,
            NotificationChannels.LOANS_AND_RESERVES.channelId
        )
            .setContentTitle(title)
            .setContentText(epfShelfEntry.title)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
            )
            // Set the intent that will fire when the user taps the notification
            .setContentIntent(resultPendingIntent)
            .setSmallIcon(R.drawable.ic_launcher)
            .setAutoCancel(true)

        // The cover is downloaded synchronously by Picasso's get() on the IO scheduler, with
        // NO_CACHE so the cache is not consulted before the network.
        return Single.fromCallable {
            Picasso.with(applicationContext)
                .load(epfShelfEntry.cover)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .get()
        }
            .subscribeOn(Schedulers.io())
            .map {
                builder.setLargeIcon(it)
                // The notification id is the stamp's hashCode, so posting the same stamp again
                // replaces the earlier notification.
                notificationManager.notify(epfShelfEntry.createNotificationStamp().hashCode(), builder.build())
                recordNotificationStamp(epfShelfEntry)
            }
            .onErrorReturn {
                // If loading the cover fails, the notification is still posted without a large
                // icon and the entry is still stamped.
                notificationManager.notify(epfShelfEntry.createNotificationStamp().hashCode(), builder.build())
                recordNotificationStamp(epfShelfEntry)
            }
    }

    private fun getLatestLoansSingles(): MutableList<Single<ArrayList<EPFShelfEntry>>> {
        val applicationModel = EPFApplication.getApplicationModel()
        val portalUrls = applicationModel.portalUrls
        val singles = mutableListOf<Single<ArrayList<EPFShelfEntry>>>()
        portalUrls.forEach {
            // firstOrError keeps only the first emission, and a source that completes without
            // emitting becomes an error. onErrorReturn then turns that error into an empty list.
            val single: Single<ArrayList<EPFShelfEntry>> = activeLoanUsecase.buildUseCaseObservable(it)
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .map { latestLoans ->

                    EPFInsertDbShelfJob.execute(
                        EPFInsertDbShelfJob.buildBundle(
                            latestLoans,
                            it
                        )
                    )

                    // The list is returned after being stored with its portal URL, so the zip in
                    // createWork can merge it.
                    latestLoans
                }
                .onErrorReturn { ArrayList<EPFShelfEntry>() }


            singles.add(single)
        }
        return singles
    }
}
