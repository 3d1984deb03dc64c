/*
 * Base activity that binds to the playback service through a media browser and mirrors that
 * service's playback state and metadata into state flows that subclasses can read from their
 * Compose content. The browser is built in onCreate, connected in onStart and disconnected in
 * onStop. Once connected, a media controller is installed on the activity, the flows are seeded
 * and a change callback is registered, and only then is the subclass content set.
 */
package com.calveto.android.presentation

import android.content.ComponentName
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.calveto.android.service.MediaPlaybackService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

@AndroidEntryPoint
abstract class MediaActivity : Hilt_MediaActivity() {

    // initializing MediaBrowserCompat
    private var browser: MediaBrowserCompat? = null

    // initializing playbackState and metadata
    protected val playbackStateFlow = MutableStateFlow<PlaybackStateCompat?>(null)
    /**
     * Both flows start null; the callbacks below skip null updates, while setupMediaController
     * copies the controller's current values as they are.
     */
    protected val metadataFlow = MutableStateFlow<MediaMetadataCompat?>(null)

    // handles media session callbacks
    private val controllerCallback =
        object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                state?.let {
                    playbackStateFlow.value = state
                }
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                metadata?.let {
                    metadataFlow.value = metadata
                }
            }

            // Drop the browser connection as well when the service ends its session.
            override fun onSessionDestroyed() {
                browser?.disconnect()
                super.onSessionDestroyed()
            }
        }

    private val connectionCallbacks =
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                // The controller is installed only when the browser exposes a session token, and
                // setupMediaController later reads it back from the activity.
                browser?.let {
                    val token: MediaSessionCompat.Token? = it.sessionToken

                    // Create a MediaControllerCompat
                    token?.let {
                        MediaControllerCompat.setMediaController(
                            this@MediaActivity,
                            MediaControllerCompat(
                                this@MediaActivity,
                                it
                            )
                        )
                    }
                }

                // draw behind the system bars
                WindowCompat.setDecorFitsSystemWindows(window, false)
                // Must run after the controller is installed above, because it fetches that
                // controller from the activity; it seeds the flows before registering, so the
                // content starts with current values.
                setupMediaController()

                // fill content
                setActivityContent()
            }

            override fun onConnectionFailed() {
                Timber
                    .tag("kp.mora")
                    .e("Connection failed")
            }

            override fun onConnectionSuspended() {
                Timber
                    .tag("kp.mora")
                    .e("Connection suspended")
            }
        }

    private fun setupMediaController() {
        // register callback to stay in sync
        val mediaController = MediaControllerCompat.getMediaController(this)
        playbackStateFlow.value = mediaController.playbackState
        metadataFlow.value = mediaController.metadata
        mediaController.registerCallback(controllerCallback)
    }

    private fun createBrowser() {
        browser =
            MediaBrowserCompat(
                this,
                ComponentName(this, MediaPlaybackService::class.java),
                connectionCallbacks,
                null,
            )
    }

    /**
     * Subclasses provide the screen, which runs inside setContent after connection and can collect
     * playbackStateFlow and metadataFlow.
     */
    abstract @Composable fun Content()

    // sets activity content
    fun setActivityContent() =
        setContent {
            Content()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createBrowser()
    }

    override fun onResume() {
        super.onResume()

        // control media stream
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onStart() {
        super.onStart()

        // Exceptions from connect are logged rather than rethrown, so the activity keeps running
        // without a connection.
        runCatching {
            browser?.connect()
        }.onFailure { e ->
            Timber.d(e, "Error connecting to MediaBrowser")
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregister before disconnecting so stopped activities stop feeding the flows; the
        // null-safe call covers a stop with no controller installed yet.
        MediaControllerCompat.getMediaController(this)?.unregisterCallback(controllerCallback)
        browser?.disconnect()
    }
}
