/*
 * Hosts the app's Compose navigation and routes incoming links into it. It also keeps loan state
 * in step with book events from EventBus. onCreate composes MainApp with the launch URI. MainApp
 * creates the navigation controller and both view models, storing them in fields so that
 * onNewIntent and the EventBus handlers can reach them. onNewIntent navigates inside the existing
 * graph, or composes MainApp again if the controller does not exist yet. Event delivery is
 * registered from onStart and removed in onDestroy.
 */
package com.calveto.android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.currentLibraryInfo
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.navigateSafely
import com.calveto.android.navigation.DeepLinkManager
import com.calveto.android.navigation.MainNavigation
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.data.event.BookOfflineEvent
import com.calveto.android.reader.wheelers.data.event.ProgressBookEvent
import com.calveto.android.reader.wheelers.ui.reader.ReaderMatcher
import com.calveto.android.reader.wheelers.util.checkFCMToken
import com.calveto.android.service.MediaServiceHandler
import com.calveto.android.service.PlayerEvent
import com.calveto.android.viewmodel.AuthViewModel
import com.calveto.android.viewmodel.LoanViewModel
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.composition.LocalLibraryInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    
    private lateinit var navController: NavHostController
    /**
     * Both view models stay null until MainApp first composes. Every use goes through a safe call,
     * so events or intents that arrive earlier do nothing with them.
     */
    private var authViewModel : AuthViewModel? = null
    private var loanViewModel : LoanViewModel? = null

    @Inject
    lateinit var mediaServiceHandler: MediaServiceHandler


    @Composable
    private fun MainApp(uri : String?){
        // Only reader links that the app does not route itself are handed to the navigation
        val deepLink = when {
            // A null URI is checked as an empty string by DeepLinkManager, but is passed unchanged
            // to ReaderMatcher.
            DeepLinkManager.isAppDeepLink(uri ?: "") == false && ReaderMatcher.isDeepLinkUrl(uri) -> uri
            else -> null
        }
        // These assignments run on every recomposition of MainApp. rememberNavController returns
        // the same remembered controller each time, so the field keeps pointing at the live graph.
        navController = rememberNavController()
        authViewModel = hiltViewModel()
        loanViewModel = hiltViewModel()

        val libraryInfo by currentLibraryInfo()
        val connectionState by connectivityState()

        // Keyed on Unit, so the login attempt runs once when MainApp enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            authViewModel?.tryLogin()
        }

        // Restarts each time the connectivity state changes. Pending settings are pushed only on
        // changes where the connection is available.
        LaunchedEffect(connectionState) {
            if(connectionState.isAvailable){
                authViewModel?.syncPendingSettings()
            }
        }

        appTheme(
            darkTheme = false
        ) {
            CompositionLocalProvider(
                LocalLibraryInfo provides libraryInfo,
            ) {
                AppScaffold(
                    modifier = Modifier.fillMaxSize(),
                    safeInsets = WindowInsets.systemBars,
                ) { _ ->
                    MainNavigation(navController,deepLink) {
                        // Called by MainNavigation with a value that becomes the dashboard graph's
                        // argument. With a patron token, the dashboard replaces the Deeplink
                        // destination. Because the pop is inclusive, back does not return to the
                        // link. Without a token, onboarding starts and this activity closes.
                        if (authViewModel?.hasPatronToken() == true) {
                            navController.navigate(Navigation.DashboardGraph(it)) {
                                popUpTo<Navigation.Deeplink> {
                                    inclusive = true
                                }
                            }
                        }else{
                            OnboardActivity.start(this)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        checkFCMToken(this)
        
        setContent {
            MainApp(intent?.data?.toString())
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // isChangingConfigurations is true during recreation such as rotation, so playback is
        // finished only when the activity really goes away. runBlocking holds the calling thread
        // until the player event is handled.
        if (!isChangingConfigurations)
            runBlocking {
                mediaServiceHandler.onPlayerEvent(PlayerEvent.Finish)
            }
        // Balances the registration made in onStart.
        EventBus.getDefault().unregister(this)
    }
    
    @Subscribe
    fun onEventBookOffline(data: BookOfflineEvent) {
        // If loanViewModel is still null, the event is dropped.
        loanViewModel?.updateBookOffline(data.productId)
    }
    
    @Subscribe
    fun onEventMainThread(data: ProgressBookEvent) {
        loanViewModel?.updateLoanBook(data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        
        // An intent without data becomes an empty string and is ignored.
        val url = intent.data?.toString() ?: ""
        if (url.isEmpty()) {
            return
        }
        
        // navController is set only once MainApp has composed, so this check separates a running
        // graph from one not yet built.
        if (::navController.isInitialized) {
            if (authViewModel?.hasPatronToken() == true) {
                navController.navigateSafely(Navigation.Deeplink(url))
            } else {
                OnboardActivity.start(this)
                finish()
            }
        } else {
            
            // Replaces the whole content with a fresh MainApp that handles the new URL.
            setContent {
                MainApp(url)
            }
        }
    }
    
    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, but unregistering happens only in
        // onDestroy. This check stops the activity from registering a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    
    companion object {
        /**
         * Starts the activity with a plain intent and no data, so MainApp receives a null URI and
         * creates no deep link.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
