/*
 * Supplies the media notification's title, text, large icon and tap intent from the player's
 * current media metadata. Missing title or artist falls back to an empty string. Artwork is loaded
 * asynchronously with Glide and handed back through the bitmap callback rather than returned.
 */
package com.calveto.android.service.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@UnstableApi
class MediaNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) :
    PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // Glide loads the artwork URI in the background and caches both the source and the decoded
        // bitmap on disk.
        Glide.with(context)
            .asBitmap()
            .load(player.mediaMetadata.artworkUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Passes the loaded bitmap to PlayerNotificationManager, which then updates
                    // the notification with it as the large icon.
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // Returning null shows the notification without a large icon at first; the icon arrives
        // only through the callback above.
        return null
    }

    override fun getCurrentContentTitle(player: Player): CharSequence =
        player.mediaMetadata.title ?: ""

    override fun getCurrentContentText(player: Player): CharSequence =
        player.mediaMetadata.artist ?: ""

    /**
     * Tapping the notification fires the intent given to the constructor, which may be null.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }
}
