package com.calveto.android.presentation.audio.two

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.*
import androidx.lifecycle.viewmodel.*
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.*
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.calveto.android.data.datastore.*
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.di.*
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.model.audiodownload.AudiobookDownloadManager
import com.calveto.android.model.repository.*
import com.calveto.android.reader.EPFApplicationModel
import com.calveto.android.service.*
import com.calveto.android.viewmodel.*
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.*
import okhttp3.OkHttpClient
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

/** The player screen as AnimatedUiStateContent composes it: its speed control opens the speed sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AudioTestApp::class)
class ScreenAudioPlayerNewTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theSpeedControlOpensThePlaybackSpeedSheet() {
        val context = ApplicationProvider.getApplicationContext<AudioTestApp>()
        FirebaseApp.initializeApp(context) // as FirebaseInitProvider does: the screen logs its view
        val scope = MainScope()
        val url = "http://127.0.0.1/"
        val http = OkHttpClient()
        val auth = AuthApiModule()
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val provider = StandaloneDatabaseProvider(context)
        val cache = SimpleCache(File(context.cacheDir, "audio"), NoOpCacheEvictor(), provider)
        val downloadManager = DownloadManager(context, provider, cache, OkHttpDataSource.Factory(http), Executors.newSingleThreadExecutor())
        val player = ExoPlayer.Builder(context).build()
        val handler = MediaServiceHandler(context, scope, player)
        val settings = DatastoreSettingsImpl(context)
        runBlocking { settings.updateSettings(AudioSettingsSerializer.defaultValue.copy { newAudioPlayerOnboardingCompleted = true }) }
        val audioRepo = AudioRepo(auth.provideNoAuthService(http), database, scope)
        val downloadRepo = AudioDownloadRepo(database, downloadManager)
        val downloads = AudiobookDownloadManager(context, downloadManager, audioRepo, scope)
        val offline = OfflineRepo(database)
        val token = TokenApiModule()
        val repository = Repository(
            Dispatchers.IO, auth.provideAuthService(url, http), token.provideBearerService(url, http),
            auth.provideNoAuthService(http), token.providePatronServiceSerializable(url, http), Persistence(context), database,
        )
        val launch = LaunchAudioBookUseCase(audioRepo, downloadRepo, offline, ReaderInfoUpdateUseCase(offline, repository), handler)
        // The screen's hiltViewModel() finds these in its owner's store
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        ViewModelProvider.create(owner, viewModelFactory {
            initializer { AudioBookViewModelNew(audioRepo, downloadRepo, launch, settings, handler, downloads, offline) }
            initializer { LibraryViewModel(repository, offline, EPFApplicationModel(context, url)) }
        }).apply { get(AudioBookViewModelNew::class); get(LibraryViewModel::class) }
        val viewModel = MediaViewModel(handler, settings, downloads, downloadRepo, SavedStateHandle())
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                ScreenAudioPlayerNew(NewAudioBook(), viewModel.currentMetadata.value, viewModel, {}, {}, {}, {})
            }
        }
        compose.onNodeWithText("1x").performClick()
        compose.onNodeWithText("PLAYBACK SPEED").assertExists()

        player.release()
        database.close()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }
}
