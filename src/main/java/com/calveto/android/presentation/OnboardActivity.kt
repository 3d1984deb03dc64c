/*
 * Hosts the onboarding navigation graph in Compose and picks its first screen from an integer
 * intent extra. create returns an intent that opens on the add-library screen, start opens
 * onboarding in the caller's task, and logOut opens onboarding in a fresh task. When the content
 * is first composed, a single login attempt is started through AuthViewModel. Navigation callbacks
 * either hand over to MainActivity or finish with RESULT_OK or RESULT_CANCELED for whoever
 * launched the activity.
 */
package com.calveto.android.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import com.calveto.android.navigation.Navigation
import com.calveto.android.navigation.OnboardNavigation
import com.calveto.android.viewmodel.AuthViewModel
import com.calveto.ui_components.ui.theme.appTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardActivity : Hilt_OnboardActivity() {
    companion object {
        private const val KEY_ENTRY_POINT = "key_entry_point"

        /**
         * Only builds the intent and does not start it, so the caller chooses how to launch it;
         * the result codes set on finish reach it only if it was launched for a result.
         */
        fun create(context: Context): Intent = Intent(context, OnboardActivity::class.java)
            .apply { putExtra(KEY_ENTRY_POINT, EntryPoint.AddLibrary) }

        fun start(context: Context) {
            launch(context, EntryPoint.Onboard)
        }

        /**
         * Opens onboarding in a task of its own once the patron has logged out of the last
         * library, so no screen of the ended session stays behind it.
         */
        fun logOut(context: Context) {
            val intent = Intent(context, OnboardActivity::class.java)
                .putExtra(KEY_ENTRY_POINT, EntryPoint.Onboard)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        private fun launch(context: Context, entryPoint: Int) {
            val intent = Intent(context, OnboardActivity::class.java)
                .apply { putExtra(KEY_ENTRY_POINT, entryPoint) }
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily because the activity's intent is not set at construction; a missing extra falls
     * back to Onboard.
     */
    private val entryPoint: Int by lazy {
        intent.getIntExtra(KEY_ENTRY_POINT, EntryPoint.Onboard)
    }

    @Composable
    private fun OnboardApp() {
        val navController = rememberNavController()
        val authVM = hiltViewModel<AuthViewModel>()
        // The Unit key runs tryLogin once per composition, not on each recomposition; recreating
        // the activity composes anew and calls it again on the retained view model.
        LaunchedEffect(Unit) { authVM.tryLogin() }
        appTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                // Remembered so recomposition keeps the first destination; upPress
                // also reuses this value when the back stack cannot pop.
                val startDestination = remember {
                    // For example, create() stores 0 and so starts on AddLibrary, while start and
                    // logOut store 1; any other value also starts on Onboard.
                    when (entryPoint) {
                        EntryPoint.AddLibrary -> Navigation.AddLibrary
                        else -> Navigation.Onboard
                    }
                }

                OnboardNavigation(
                    navController = navController,
                    startDestination = startDestination,
                    onGoToMain = {
                        MainActivity.start(this)
                        finish()
                    },
                    onFinish = {
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                    onFinishWithLibrary = {
                        setResult(RESULT_OK)
                        finish()
                    },
                    upPress = {
                        if (!navController.popBackStack()) {
                            // Navigating instead of finishing means an up press at the root
                            // reopens the start screen and never closes the activity.
                            navController.navigate(startDestination)
                        }
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the window already draws behind the system bars when the
        // first frame is composed.
        enableEdgeToEdge()
        setContent {
            OnboardApp()
        }
    }

    // Values passed in the intent extra to pick the start destination.
    private object EntryPoint {
        const val Onboard = 1
        const val AddLibrary = 0
    }
}
