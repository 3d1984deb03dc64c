/*
 * Turns push-message data into a posted system notification whose tap opens a deep link into
 * MainActivity. showNotification asks createClickPendingIntent for the tap target. That method
 * parses the click action and builds a route, which createDeepLinkPendingIntent wraps with a back
 * stack. The text notification is posted first; when an image URL exists, Glide loads it later and
 * the same id is reposted with the bitmap as large icon.
 */
package com.calveto.android.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.MainActivity
import com.calveto.android.presentation.home.NotificationClickAction
import com.calveto.android.reader.wheelers.notifications.NotificationChannelGroups
import com.calveto.android.reader.wheelers.notifications.NotificationChannels
import com.calveto.ui_components.ui.theme.values.JcColors
import timber.log.Timber

internal object NotificationUtils {

    /**
     * Targets MainActivity with an ACTION_VIEW intent carrying the URI; TaskStackBuilder adds the
     * manifest-declared parent activities, so Back leads up instead of out of the app.
     */
    private fun createDeepLinkPendingIntent(context: Context,
                                            deeplinkUri: Uri
    ): PendingIntent? {

        Timber.tag("NotificationUtils").d("deeplinkUri: $deeplinkUri")

        // Create an Intent for the activity you want to start
        val intent = Intent(Intent.ACTION_VIEW,
                deeplinkUri,
                context,
                MainActivity::class.java
        )

        // Every call shares request code 0, so PendingIntents differ only by their intent data
        // URI; the same URI updates the existing one. FLAG_IMMUTABLE is required when targeting
        // Android 12 and later.
        val requestCode = 0
        val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // Create the TaskStackBuilder
        return TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(requestCode, flags)
        }
    }

    /**
     * One product id opens book details, several open a browse list, and a library id opens the
     * library; any other parsed action returns null, and that null becomes the content intent.
     */
    private fun createClickPendingIntent(context: Context, data: FCMNotificationData): PendingIntent? {
        return when (val action = EPLFirebaseMessagingService.parseClickAction(data.productIds, data.portalId)) {
            is NotificationClickAction.OpenProduct -> {
                val deeplinkUri =
                    Uri.parse(DeepLinkManager.buildRoute(Navigation.BookDetails(UrlBuilder.buildBookUrl(action.productId))))
                createDeepLinkPendingIntent(context, deeplinkUri)
            }

            is NotificationClickAction.OpenBrowseProducts -> {
                val deeplinkUri = Uri.parse(
                    DeepLinkManager.buildRoute(
                        Navigation.BrowseDetails(UrlBuilder.buildBrowseByProductIdsUrl(action.productIds))
                    )
                )
                createDeepLinkPendingIntent(context, deeplinkUri)
            }

            is NotificationClickAction.OpenLibrary -> {
                val deeplinkUri =
                    Uri.parse(DeepLinkManager.buildRoute(Navigation.Library(action.libraryId.toString())))
                createDeepLinkPendingIntent(context, deeplinkUri)
            }

            else -> null
        }
    }

    fun showNotification(context: Context, notificationManager: NotificationManager, data: FCMNotificationData) {


        try {
            val notificationPendingIntent = createClickPendingIntent(context, data)


            // Every notification built here uses the loans-and-reserves channel, whatever its
            // click action.
            val notificationBuilder = NotificationCompat.Builder(context, NotificationChannels.LOANS_AND_RESERVES.channelId)


            notificationBuilder
            .setAutoCancel(true)
            .setDefaults(-1)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_noti)
            .setColor(JcColors.primaryColor.toArgb())
            .setGroup(NotificationChannelGroups.ALERTS_AND_REMINDERS.channelGroupId)
            .setContentIntent(notificationPendingIntent)
            .setContentTitle(data.title)
            .setStyle(NotificationCompat.BigTextStyle())
            .setContentText(data.body)

            // data.hashCode() serves as the id, so the later image repost replaces this
            // notification instead of adding one.
            notificationManager.notify(data.hashCode(), notificationBuilder.build())

            // Without an image URL, the text-only notification is final.
            if (data.imageUrl == null) return

            // The application context keeps the Glide request from being bound to a shorter-lived
            // component's lifecycle.
            val appContext = context.applicationContext

            // The load is asynchronous; if it fails, the already-posted text notification simply
            // stays.
            Glide.with(appContext)
                .asBitmap()
                .load(data.imageUrl)
                .into(object: CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        notificationBuilder.setLargeIcon(resource)
                        notificationManager.notify(data.hashCode(), notificationBuilder.build())
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })


        } catch (e: Exception) {
            // Only failures while building or posting are caught here; the Glide callback runs
            // later, outside this try.
            Timber.d(e, "Error while showing notification")
            e.printStackTrace()
        }
    }
}
