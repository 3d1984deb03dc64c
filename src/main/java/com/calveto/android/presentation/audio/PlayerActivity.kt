/*
 * Launches and hosts a Compose audio player screen that drives playback through the activity's
 * MediaControllerCompat. The companion start() packs the playback request into Intent extras, and
 * lazy properties read them back on first use. On first composition the screen asks the controller
 * to play the content id with parameters built from those extras, and it shows Loading until both
 * the metadata and playback-state flows have values. A broadcast receiver registered in onCreate
 * and unregistered in onDestroy lets outside code close the activity. Leaving composition sends a
 * sync-location custom action.
 */
package com.calveto.android.presentation.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.isServiceRunning
import com.calveto.library.wheelers.util.openBookDetails
import com.calveto.ui_components.ui.Loading
import com.calveto.ui_components.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerActivity : BaseAudioActivity() {

    /**
     * Lazy, so the same receiver instance is used for register and unregister; when it fires, it
     * finishes this activity.
     */
    private val audioKillerReceiver by lazy { AudioKillerReceiver { finish() } }

    /**
     * Each extra is read from the launching intent the first time the property is accessed, which
     * happens only after onCreate.
     */
    private val audioUrl: String? by lazy { intent.getStringExtra(KEY_AUDIO_URL) }
    private val token:String? by lazy {intent.getStringExtra(KEY_TOKEN) }
    private val contentId: String? by lazy { intent.getStringExtra(KEY_CONTENT_ID) }
    private val license: String? by lazy { intent.getStringExtra(KEY_LICENSE) }
    /**
     * -1 when the extra is absent; it is still passed on unchanged to AudioParams and UrlBuilder.
     */
    private val productId: Int by lazy { intent.getIntExtra(KEY_PRODUCT_ID, -1) }
    private val formatId: String? by lazy { intent.getStringExtra(KEY_FORMAT_ID) }


    /**
     * Part, chapter and position default to 0, so a launch without them asks for playback from the
     * start.
     */
    private val part: Int by lazy { intent.getIntExtra(KEY_PART, 0) }
    private val chapter: Int by lazy { intent.getIntExtra(KEY_CHAPTER, 0) }
    private val position: Int by lazy { intent.getIntExtra(KEY_POSITION, 0) }

    @Composable
    override fun ActivityContent() {
        // Both values stay null until the media session publishes metadata and a playback state,
        // and the screen waits on both.
        val mediaMetadata by getMetadataFlow().collectAsState()
        val playbackState by getPlaybackStateFlow().collectAsState()

        AppTheme {
            Box(
                Modifier
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                val mediaController = remember {
                    // remember keeps one controller lookup across recompositions instead of
                    // repeating it on every frame.
                    MediaControllerCompat.getMediaController(this@PlayerActivity)
                }

                // Keyed on Unit, this runs once when the Box enters composition, so recomposition
                // does not restart playback. A null or empty contentId sends no play request, and
                // the screen waits for whatever the session already reports.
                LaunchedEffect(Unit) {
                    if (!contentId.isNullOrEmpty()) {
                        mediaController.transportControls.playFromMediaId(
                            contentId,
                            AudioParams.buildFullParams(
                                productId,
                                formatId.orEmpty(),
                                license.orEmpty(),
                                contentId.orEmpty(),
                                part,
                                chapter,
                                position
                            )
                        )
                    }
                }

                // onDispose runs when this content leaves composition, for example when the
                // activity is torn down. The action name and extras bundle come as a pair from
                // buildSyncLocation and go to the session as one custom action.
                DisposableEffect(Unit) {
                    onDispose {
                        val (action, extras) = AudioPlaybackAction.buildSyncLocation()
                        mediaController.transportControls.sendCustomAction(action, extras)
                    }
                }

                // The null check and the !! reads use the same state values within this
                // composition pass, and recomposition happens whenever either flow emits.
                if (mediaMetadata != null && playbackState != null) {
                    ScreenAudioPlayer(
                        audioUrl = audioUrl.orEmpty(),
                        token = token,
                        thumbnailUrl = mediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI),
                        author = mediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                        year = mediaMetadata!!.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt(),
                        libraryPath = mediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                        chapters = mediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                        training_id = mediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION),
                        onBack = { finish() },
                        onDetails = { bookTitle ->
                            val book_url = UrlBuilder.buildUrl(
                                productId.toString(),
                                bookFormat = formatId.orEmpty()
                            )
                            openBookDetails(
                                this@PlayerActivity,
                                book_url,
                                bookTitle,
                                productId.toString()
                            )
                            mediaController.transportControls.stop()
                            finish()
                        },
                        playbackState = playbackState!!,
                    )

                } else {
                    // Shown while either flow has not yet emitted.
                    Loading()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and released in onDestroy, so the receiver lives only as long as this
        // activity.
        AudioKillerReceiver.register(this@PlayerActivity, audioKillerReceiver)
    }


    override fun onDestroy() {
        // Unregistering first means the stop broadcast sent on the next line is not delivered back
        // to this activity's own receiver.
        AudioKillerReceiver.unregister(this@PlayerActivity, audioKillerReceiver)
        // Stop audio when the playback service is no longer running
        if (!isServiceRunning("audio")) AudioKillerReceiver.stop(this)
        super.onDestroy()
    }

    companion object {
        private const val KEY_AUDIO_URL = "KEY_AUDIO_URL"
        private const val KEY_TOKEN = "KEY_TOKEN"
        private const val KEY_CONTENT_ID = "KEY_CONTENT_ID"
        private const val KEY_LICENSE = "KEY_LICENSE"
        private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"
        private const val KEY_FORMAT_ID = "KEY_FORMAT_ID"


        private const val KEY_PART = "KEY_PART"
        private const val KEY_CHAPTER = "KEY_CHAPTER"
        private const val KEY_POSITION = "KEY_POSITION"

        /**
         * When context is null, safe-call skips startActivity and nothing is launched. The extra
         * keys written here are the same constants the lazy properties read.
         */
        fun start(
            context: Context?,
            audioUrl: String,
            token: String?,
            contentId: String,
            license: String?,
            productId: Int,
            formatId: String,
            part: Int,
            chapter: Int,
            position: Int
        ) {
            context?.startActivity(
                Intent(
                    context,
                    PlayerActivity::class.java
                ).apply {
                    putExtra(KEY_AUDIO_URL, audioUrl)
                    // Token and license may be null. A null string extra comes back as null from
                    // getStringExtra, and the later orEmpty calls turn license into "".
                    putExtra(KEY_TOKEN, token)
                    putExtra(KEY_CONTENT_ID, contentId)
                    putExtra (KEY_LICENSE, license)
                    putExtra (KEY_PRODUCT_ID, productId)
                    putExtra(KEY_FORMAT_ID, formatId)
                    putExtra (KEY_PART, part)
                    putExtra (KEY_CHAPTER, chapter)
                    putExtra (KEY_POSITION, position)
                }
            )
        }
    }
}
