/*
 * Hosts a library's login web page inside a scaffold with a close action, hiding the bottom bar
 * while shown. The page's success result goes to AuthViewModel.onLoginSuccess; navigation waits
 * until the view model's uiEvent flow yields LoginEvent.Success. Then the FCM token check runs, a
 * library sync is queued and onLoginSuccess is called.
 */
package com.calveto.android.presentation.login

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.reader.wheelers.util.checkFCMToken
import com.calveto.android.viewmodel.AuthViewModel
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.LoginEvent
import com.calveto.android.worker.SyncLibraryWorker
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar

@Composable
fun ScreenLogin(
    libraryId: Int,
    url: String,
    onLoginSuccess: () -> Unit,
    onLoginFailure: (String) -> Unit,
    onClosedClicked: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: AuthViewModel = hiltViewModel()
    // The context is cast to ComponentActivity so this view model is scoped to the activity and
    // shared with the bottom bar, so the screen must be hosted directly in a ComponentActivity.
    val bottomBarViewModel: BottomBarViewModel = hiltViewModel(context as ComponentActivity)

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is LoginEvent.Success -> {
                    // The application context is used because this work outlives the screen.
                    checkFCMToken(context.applicationContext)
                    SyncLibraryWorker.enqueueLibrarySync(
                        context.applicationContext,
                        libraryId
                    )
                    // Navigation runs last, after the sync is queued.
                    onLoginSuccess()
                }
            }
        }
    }

    DisposableEffect(Unit) {
        // Desactiva la Bottom Bar SOLO mientras la pantalla esta visible
        bottomBarViewModel.setEnabled(false)
        // Re-enables the bar whenever the screen leaves composition, whether by close, success or
        // back.
        onDispose {
            bottomBarViewModel.setEnabled(true)
        }
    }

    GAScreenView(screenName = "Login")

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            JcTopAppBar(
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary,
                actions = {
                    IconButton(onClick = onClosedClicked) {
                        Icon(Icons.Default.Close, null)
                    }
                }, text = {
                    Text("Agrega tu Biblioteca Publica")
                }
            )
        }
    ) { innerPadding ->
        LoginWebPage(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            loginUrl = url,
            onLoginError = { error -> onLoginFailure(error?.message.orEmpty()) },
        ) {
            // Only hands the web page's result to the view model; navigation happens in the
            // collector above.
            viewModel.onLoginSuccess(libraryId, it)
        }
    }
}
