/*
 * Shows a contact form whose text is sent through MiscViewModel.sendFeedback under the fixed label
 * "Contact Library". The message lives in remembered state that FeedbackTextField writes back on
 * each edit, and the send button's enabled flag is derived from that text. A click disables the
 * button and hands the text to the view model. The onResult callback then clears the text on
 * success, shows a success or failure toast, and on success navigates back through onBackClicked.
 */
package com.calveto.android.presentation.feedback

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.MiscViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors

@Composable
fun ScreenContactLibrary(
    onBackClicked: () -> Unit
) {
    // Captured during composition so the asynchronous onResult callback can still build its toast
    // later.
    val context = LocalContext.current
    // Obtained through Hilt from the current ViewModelStoreOwner, so recompositions reuse the same
    // instance.
    val viewModel = hiltViewModel<MiscViewModel>()

    // Starts empty, so the send button is disabled until the user types something.
    val message = remember { mutableStateOf("") }
    // Keyed on the message text, so every edit rebuilds this state from isNotEmpty(). A disabled
    // flag set by a click lasts only until the text changes; clearing the text after a successful
    // send also leaves the button disabled.
    val isEnableSendMessageButton = remember(message.value) { mutableStateOf(message.value.isNotEmpty()) }

    // Reports the screen under the same "Contact Library" name that is used as the feedback label
    // below.
    GAScreenView(null, "Contact Library")

    AppScaffold(
        topBar = {
            JcTopAppBar(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color.White,
                contentColor = MaterialTheme.colors.primary,
                navigationIcon = {
                    IconButton(onClick = onBackClicked) {
                        backIcon.invoke()
                    }
                },
                text = title
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorsLocal.current.bookShelfBackgroundColor)
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                FeedbackDescriptionText(
                    modifier = Modifier.padding(top = 16.dp),
                    description = stringResource(id = R.string.contact_library_description_text)
                )

                // Controlled field: it displays message.value and each change is written straight
                // back into message, so the typed text exists only in this remembered state.
                FeedbackTextField(
                    message.value,
                    stringResource(id = R.string.your_message).uppercase()
                ) { onMessageChanged ->
                    message.value = onMessageChanged
                }

                // Disabling the button before the call blocks repeated taps while the request
                // runs. On success the text is cleared before the toast and onBackClicked runs
                // after it; on failure the text is kept so the user can retry.
                jcButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    text = stringResource(id = R.string.btn_send_message).uppercase(),
                    backgroundColor = JcColors.primaryColor,
                    contentColor = JcColors.accentColor,
                    onClick = {
                        isEnableSendMessageButton.value = false
                        viewModel.sendFeedback(
                            "Contact Library",
                            message.value,
                        onResult = { result ->
                                if (result) message.value = ""
                                val msgId = when (result) {
                                    // Only a true result selects the success string; any other
                                    // value falls through to the failure string.
                                    true -> R.string.contact_library_success
                                    else -> R.string.feedback_send_failure
                                }
                                Toast.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show()
                                if (result) onBackClicked()
                            }
                        )
                    },
                    enabled = isEnableSendMessageButton.value
                )
            }
        }
    )
}

/**
 * Top-level vals, so every recomposition passes the same lambda instances; this one is the app bar
 * text slot and renders nothing.
 */
private val title: @Composable () -> Unit = { }

/**
 * Invoked inside the IconButton, so the back button keeps its click target and onBackClicked but
 * draws no icon.
 */
private val backIcon: @Composable () -> Unit = { }
