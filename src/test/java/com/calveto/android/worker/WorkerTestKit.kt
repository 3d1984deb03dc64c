/*
 * Builds the app's repositories, network services and WorkManager for Robolectric tests of the
 * workers. A test can sign a patron in on the StubServer, store a library with addLibrary, enqueue
 * work and then call runEnqueued to drive it until it settles. Every token-carrying service uses
 * the server's URL, and all of them share one in-memory AppDatabase, so what a worker writes is
 * visible through offlineRepo. The WorkManagerImpl is set as the process-wide delegate when the
 * kit is built, so code asking WorkManager for its instance reaches this one. close shuts
 * WorkManager before the database and server that the workers use.
 */
package com.calveto.android.worker

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor
import com.calveto.android.data.remote.interceptor.TokenAuthenticator
import com.calveto.android.di.AuthApiModule
import com.calveto.android.di.DatabaseModule
import com.calveto.android.di.TokenApiModule
import com.calveto.android.domain.Library
import com.calveto.android.model.repository.AudioDownloadRepo
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.ReaderRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker_AssistedFactory
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker_AssistedFactory
import com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker
import com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker_AssistedFactory
import com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker
import com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker_AssistedFactory
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The pieces the workers are handed, built the way the app's modules build them, against the
 * stand-in server and an in-memory database; WorkManager's test instance creates the workers
 * through a HiltWorkerFactory holding the generated assisted factories.
 */
class WorkerTestKit {
    val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started when the kit is built. Its url is the base for every token service below and for
     * signIn and get, and close stops it.
     */
    val server: StubServer = StubServer.start()
    /**
     * In-memory, so each kit starts with empty tables. The patron token interceptor, OfflineRepo
     * and the other repos are all given this same instance.
     */
    val database: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    /**
     * The one persistence object handed to the bearer interceptor, the token authenticator,
     * Repository and FCMRepo.
     */
    private val persistence = DatabaseModule().providePersistence(context)
    /**
     * Unlike the services below, this one is given no server URL here.
     */
    private val noAuthService = AuthApiModule().provideNoAuthService(OkHttpClient())
    private val authService = AuthApiModule().provideAuthService(server.url, OkHttpClient())
    // The clients NetworkModule provides: each adds its token interceptor.
    private val patronService = TokenApiModule().providePatronServiceSerializable(
        server.url, OkHttpClient.Builder().addInterceptor(PatronTokenInterceptor(database)).build(),
    )
    /**
     * The interceptor adds the bearer token from persistence. OkHttp calls the authenticator on an
     * authentication challenge, and the authenticator is built on authService.
     */
    private val bearerService = TokenApiModule().provideBearerService(
        server.url,
        OkHttpClient.Builder().addInterceptor(BearerTokenInterceptor(persistence))
            .authenticator(TokenAuthenticator(persistence, authService)).build(),
    )
    /**
     * Public so tests can seed and read the same tables that the workers write.
     */
    val offlineRepo = OfflineRepo(database)
    private val repository = Repository(
        Dispatchers.IO, authService, bearerService, noAuthService, patronService, persistence, database
    )
    private val audioRepo = AudioRepo(noAuthService, database, CoroutineScope(Dispatchers.IO))
    private val fcmRepo = FCMRepo(patronService, noAuthService, persistence, offlineRepo)
    // The audio download store AudioDownloadModule provides: media3's DownloadManager over a cache.
    private val downloadCache = lazy {
        // Kept as a Lazy object rather than a delegated property so that close can ask
        // isInitialized and release only a cache that was actually created.
        SimpleCache(File(context.cacheDir, "downloads"), NoOpCacheEvictor(), StandaloneDatabaseProvider(context))
    }
    /**
     * Built only when something reads it, such as the SyncLoanBooksWorker provider. Building it is
     * also what first creates downloadCache.
     */
    private val audioDownloadRepo by lazy {
        AudioDownloadRepo(database, DownloadManager(
            context, StandaloneDatabaseProvider(context), downloadCache.value,
            OkHttpDataSource.Factory(OkHttpClient()), Executors.newSingleThreadExecutor(),
        ))
    }

    /**
     * Keys the provider by the worker's class name, the name WorkerFactory looks factories up by.
     * The Provider always returns the one factory given. The out projection lets factories of
     * different worker types share one map.
     */
    private fun <W : ListenableWorker> entry(worker: Class<W>, factory: WorkerAssistedFactory<W>) =
        worker.name to Provider<WorkerAssistedFactory<out ListenableWorker>> { factory }

    /** The worker map of the app's component, with the same factories. */
    private val workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        mapOf(
            entry(AvatarDeleteWorker::class.java, AvatarDeleteWorker_AssistedFactory_Impl(AvatarDeleteWorker_Factory { repository })),
            entry(AvatarUploadWorker::class.java, AvatarUploadWorker_AssistedFactory_Impl(AvatarUploadWorker_Factory { repository })),
            entry(DeleteOfflineBooksWorker::class.java, DeleteOfflineBooksWorker_AssistedFactory_Impl(DeleteOfflineBooksWorker_Factory { offlineRepo })),
            entry(FCMTokenWorker::class.java, FCMTokenWorker_AssistedFactory_Impl(FCMTokenWorker_Factory({ fcmRepo }, { offlineRepo }))),
            entry(LibraryRemoveWorker::class.java, LibraryRemoveWorker_AssistedFactory_Impl(LibraryRemoveWorker_Factory { offlineRepo })),
            entry(NoteDownloadWorker::class.java, NoteDownloadWorker_AssistedFactory_Impl(NoteDownloadWorker_Factory())),
            entry(ReaderSyncLocationWorker::class.java, ReaderSyncLocationWorker_AssistedFactory_Impl(ReaderSyncLocationWorker_Factory({ ReaderRepo(noAuthService) }, { offlineRepo }))),
            entry(SyncLoanBooksWorker::class.java, SyncLoanBooksWorker_AssistedFactory_Impl(SyncLoanBooksWorker_Factory({ offlineRepo }, { audioRepo }, { audioDownloadRepo }, { repository }))),
            entry(SyncLibraryWorker::class.java, SyncLibraryWorker_AssistedFactory_Impl(SyncLibraryWorker_Factory({ offlineRepo }, { repository }))),
            entry(SyncOfflineBooksWorker::class.java, SyncOfflineBooksWorker_AssistedFactory_Impl(SyncOfflineBooksWorker_Factory { com.calveto.android.repository.OfflineRepo(database) })),
            entry(NewOnlineAudioSyncLocationWorker::class.java, NewOnlineAudioSyncLocationWorker_AssistedFactory { c, p -> NewOnlineAudioSyncLocationWorker(c, p, audioRepo, offlineRepo) }),
            entry(NewOfflineAudioSyncLocationWorker::class.java, NewOfflineAudioSyncLocationWorker_AssistedFactory { c, p -> NewOfflineAudioSyncLocationWorker(c, p, audioRepo) }),
            entry(OldOnlineAudioSyncLocationWorker::class.java, OldOnlineAudioSyncLocationWorker_AssistedFactory { c, p -> OldOnlineAudioSyncLocationWorker(c, p, audioRepo, offlineRepo) }),
            entry(OldOfflineAudioSyncLocationWorker::class.java, OldOfflineAudioSyncLocationWorker_AssistedFactory { c, p -> OldOfflineAudioSyncLocationWorker(c, p, audioRepo) }),
        )
    )

    /**
     * WorkManager itself, as the app configures it (work-testing 2.9.1 cannot drive work-runtime
     * 2.10): its schedulers start each work as soon as its constraints hold.
     */
    private val workManager = WorkManagerImpl(context, Configuration.Builder().setWorkerFactory(workerFactory).build())
        .also { WorkManagerImpl.setDelegate(it) }
    /**
     * Ids already returned by runEnqueued. WorkManager keeps settled work in its database, so
     * later calls filter these out to report each work once.
     */
    private val reported = mutableSetOf<UUID>()

    /**
     * WorkManager goes first, so no worker is left using the database or server while they close.
     */
    fun close() {
        workManager.close()
        if (downloadCache.isInitialized()) downloadCache.value.release()
        database.close()
        server.stop()
    }

    /** Waits for the works enqueued since the last call to run (finish or wait for a retry), and returns them. */
    fun runEnqueued(): List<WorkInfo> {
        // Every state is queried, so succeeded, failed and cancelled work is returned too.
        val all = WorkQuery.fromStates(*WorkInfo.State.values())
        // At most 400 polls, with a 25 ms sleep after each unsettled one, so roughly ten seconds
        // plus polling time before the error.
        repeat(400) {
            // Robolectric runs main-looper tasks only when told to, so each poll idles it for
            // anything posted there.
            shadowOf(Looper.getMainLooper()).idle()
            // Repeated on every poll, so callbacks registered after the work was enqueued also
            // hear about the network.
            networkUp()
            // get() blocks on the future until the query answers.
            val infos = workManager.getWorkInfos(all).get().filter { it.id !in reported }
            // A retried or periodic work that has run waits for its next time, minutes or hours away.
            val later = System.currentTimeMillis() + 60_000
            // For example, a work that asked for a retry and sits ENQUEUED with its next run more
            // than a minute away counts as settled. A work ENQUEUED to run now, RUNNING or BLOCKED
            // keeps the loop going. An empty list passes at once.
            if (infos.all { it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > later) }) {
                // Ids are recorded only when the whole batch has settled. A call that times out
                // therefore records nothing, and the next call sees the same works again.
                reported += infos.map { it.id }
                return infos
            }
            Thread.sleep(25)
        }
        error("work did not finish")
    }

    /** Tells the network requests WorkManager waits on that a validated network is there. */
    private fun networkUp() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Every callback registered with this ConnectivityManager is told the active network now
        // has these capabilities. The !! throws if Robolectric reports no active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /** A patron token from the platform's sign-in, for card number and PIN. */
    fun signIn(cardNumber: String, pin: String): String {
        // An OAuth password grant, with the card number as username and the PIN as password.
        val form = FormBody.Builder().add("grant_type", "password").add("username", cardNumber).add("password", pin).build()
        // The path is appended by plain string joining, so server.url needs its trailing slash. A
        // reply without access_token throws.
        return call(Request.Builder().url("${server.url}identity/connect/token").post(form).build()).asJsonObject["access_token"].asString
    }

    /** What the platform answers on a GET of path with the patron's token. */
    fun get(path: String, token: String): JsonElement =
        call(Request.Builder().url(server.url + path).header("Authorization", "Bearer $token").build())

    /**
     * A bare client without the token interceptors, so only the headers set on the request are
     * sent. use closes the response after the body is read.
     */
    private fun call(request: Request): JsonElement = OkHttpClient().newCall(request).execute().use {
        JsonParser.parseString(it.body!!.string())
    }

    /** Stores a signed-in library, as the sign-in screens do. */
    fun addLibrary(id: Int, token: String): Library = runBlocking {
        // Only id varies. For example, id 3 gives the name "Library 3", and every other field is
        // fixed.
        val library = Library(
            id = id, type = 1, name = "Library $id", countryCode = "NZ", loginUrl = null,
            themeColor = Color.Red, darkThemeColor = Color.Blue, arTerritoryCode = null, logoUrl = null,
            lastModified = LocalDateTime(2024, 1, 1, 0, 0), titleTags = emptyList(),
        )
        offlineRepo.saveLibrary(library)
        offlineRepo.updatePatronToken(id, token)
        // The returned copy carries the token, while the saved library object itself was built
        // without it.
        library.copy(patronToken = token)
    }
}
