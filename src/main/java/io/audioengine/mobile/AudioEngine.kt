package io.audioengine.mobile

import io.audioengine.exceptions.AudioEngineException
import io.audioengine.config.LogLevel
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.inject
import org.koin.core.logger.Level
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import timber.log.Timber

/**
 * Public interface to allow developers to interact with the AudioEngine framework
 */
class AudioEngine private constructor(
        context: Context,
        sessionId: String,
        logLevel: LogLevel
) : AEKoinComponent(), AudioEngineConfig {

    override var context: Context = context
    override var sessionId: String = sessionId
    override var logLevel: LogLevel = logLevel

    /**
     * The engines are resolved lazily on first access, so the init block below must assign koinApp
     * before any of them is read.
     */
    val downloadEngine: DownloadEngine by inject { parametersOf(this) }
    val persistenceEngine: PersistenceEngine by inject { parametersOf(this) }
    val playbackEngine: PlaybackEngine by inject { parametersOf(this) }
    internal val storageManager: StorageManager by inject()

    init {
        // A private Koin application keeps these modules apart from any Koin setup the host app
        // runs.
        AEKoinContext.koinApp = koinApplication {
            androidLogger(Level.ERROR)
            androidContext(this@AudioEngine.context)
            modules(getCommonModule, persistenceModule, playbackModule)
        }

        // A new tree is planted only when a new instance is built; reinitializing an existing
        // instance changes its log level without planting again.
        Timber.plant(
            FindawayDebugTree(
                LoggingConfig(
                    "AudioEngineSDK",
                    "8.2.2",
                    this
            )
        ))
    }

    companion object {

        private var instance: AudioEngine? = null

        /**
         * Initialize an [AudioEngine] instance using the given context. Also performs the following
         * tasks:
         * - Resets all [DownloadStatus]
         * - Converts all old chapters
         * - Syncs all audio
         * - Resumes all downloads
         *
         * If an instance already exists, its context, session and log level are replaced instead.
         *
         * @param context An activity or app context
         * @param session Session id exposed through [AudioEngineConfig]
         * @param logLevel The log level to be used for the audio engine instance during
         *                 [FindawayDebugTree] initialization
         *
         * @return [AudioEngine] instance
         */
        fun initialize(
            context: Context,
            session: String,
            logLevel: LogLevel
        ): AudioEngine? {
            try {
                // The startup tasks run once per process; later calls only swap context, session
                // and log level on the existing instance.
                if (instance == null) {
                    instance = AudioEngine(context, session, logLevel)

                    // Statuses are reset before syncing and resuming, so resume() does not see
                    // statuses left from an earlier run.
                    instance!!.persistenceEngine.resetAllDownloadStatus()
                    instance!!.storageManager.convertOldChapters()
                    instance!!.storageManager.syncAudio()
                    instance!!.downloadEngine.resume()
                } else {
                    instance!!.apply {
                        this.context = context
                        this.sessionId = session
                        this.logLevel = logLevel
                    }
                }
                return instance
            } catch (e: Exception) {
                // Any failure, including one from the startup tasks, surfaces as
                // AudioEngineException carrying only the message; instance may already be set, so
                // a retry takes the update branch.
                throw AudioEngineException(e.message)
            }
        }
    }

    override val version: String
        get() = "8.2.2"

    override val baseUrl: String
        get() = "https://api.audio-platform.example/v4/"
}
