/*
 * Builds the media player sheet: MediaSheetContent resolves an activity-scoped MediaViewModel,
 * collects its UI state and current metadata, and animates between per-state bodies drawn by
 * AnimatedUiStateContent. A LaunchedEffect runs observeNetworkErrors with the shared
 * showTimeoutDialog flag. While that flag is true AudioNetworkTimeoutDialog is shown; confirming
 * sends PlayPause to the view model before clearing the flag, and dismissing only clears it.
 */
package com.calveto.android.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaMetadata
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent
import com.calveto.android.viewmodel.UIState
import com.calveto.ui_components.ui.JcAlertDialog
import kotlinx.coroutines.CoroutineScope

class MediaSheetContent(
    private val context: Context,
    private val navController: NavHostController,
    private val upPress: () -> Unit
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope, stack: NavBackStackEntry) {
        // Precondition: the composition's context must be the ComponentActivity itself, since any
        // other context makes this cast throw ClassCastException.
        val activity = LocalContext.current as ComponentActivity
        // Using the activity as the ViewModelStoreOwner gives one instance shared with everything
        // else scoped to this activity, and it outlives this back stack entry.
        val mediaViewModel: MediaViewModel = hiltViewModel(activity)
        // Lifecycle-aware collection pauses while the lifecycle is below STARTED, so state emitted
        // in the background arrives on return.
        val uiState = mediaViewModel.uiState.collectAsStateWithLifecycle()
        val metadata = mediaViewModel.currentMetadata.collectAsStateWithLifecycle()

        // The flag survives recomposition but resets to false whenever the sheet leaves
        // composition.
        val showTimeoutDialog = remember { mutableStateOf(false) }

        if (showTimeoutDialog.value) {
            AudioNetworkTimeoutDialog(
                onDismiss = { showTimeoutDialog.value = false },
                onPositiveClick = {
                    mediaViewModel.onUIEvent(UIEvent.PlayPause)
                    showTimeoutDialog.value = false
                }
            )
        }

        // Keyed on Unit, the effect starts once per entry into composition and is not restarted;
        // blocks built on later recompositions are ignored.
        LaunchedEffect(Unit, mediaSheetEffect(mediaViewModel, showTimeoutDialog))
        Box(contentAlignment = Alignment.Center) {
            // A new body is animated in each time uiState.value changes; metadata stays a State so
            // the body reads its latest value.
            AnimatedContent(
                targetState = uiState.value,
                modifier = Modifier.fillMaxSize(),
                content = mediaSheetBody(context, navController, mediaViewModel, upPress, metadata),
            )
        }
    }
}

/** The player sheet's body for each UI state, shown by [AnimatedUiStateContent]. */
private fun mediaSheetBody(
    context: Context,
    navController: NavHostController,
    viewModel: MediaViewModel,
    upPress: () -> Unit,
    metadata: State<MediaMetadata>,
): @Composable AnimatedContentScope.(UIState) -> Unit {
    // A new AnimatedUiStateContent is created on every call, which happens on each recomposition
    // of the sheet.
    val content = AnimatedUiStateContent(context, navController, viewModel, upPress, metadata)
    // Adapts the receiver lambda by passing the AnimatedContentScope receiver explicitly to
    // Content.
    return { uiState -> content.Content(this, uiState) }
}

/** Raises the timeout dialog whenever playback reports a network error. */
private fun mediaSheetEffect(
    viewModel: MediaViewModel,
    networkTimeoutDialog: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = { observeNetworkErrors(viewModel, networkTimeoutDialog) }

@Composable
fun AudioNetworkTimeoutDialog(onDismiss: () -> Unit, onPositiveClick: () -> Unit) {
    // The cancel button and an outside dismiss request both route to onDismiss, so only the retry
    // button triggers onPositiveClick.
    JcAlertDialog(
        title = stringResource(R.string.internet_timeout_title),
        message = stringResource(R.string.internet_timeout_description),
        dismissText = stringResource(R.string.cancel),
        confirmText = stringResource(R.string.internet_timeout_retry_button),
        onConfirm = onPositiveClick,
        onDismiss = onDismiss,
        onDismissRequest = onDismiss
    )
}
