/*
 * Renders the notifications screen: the messages from HomeViewModel as a list of cards with
 * pull-to-refresh, and a bottom sheet that marks every message as read. ScreenNotifications owns
 * the sheet's visibility flag and hands it to NotificationsActionsSheet. The header's options icon
 * sets the flag to true, and the sheet sets it back to false once its hide animation ends. Tapping
 * a card records the message's library as the latest used, marks that message read, and then
 * navigates to the destination built from the message's action.
 */
package com.calveto.android.presentation.notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.data.remote.entity.serialized.fcm.action
import com.calveto.android.ext.UiState
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.HomeViewModel
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.buttons.JcButtonType
import com.calveto.ui_components.ui.buttons.JcStackedActionButton3
import com.calveto.ui_components.ui.buttons.JcStackedButtonType
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.TextHeaderM3
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.home.NotificationClickAction
import androidx.compose.ui.graphics.Color
import com.calveto.ui_components.ui3.JcNavigationIcon3
import com.calveto.ui_components.ui3.ModalBottomSheet3
import com.calveto.ui_components.ui3.NavigationButtonType
import com.calveto.ui_components.ui3.SwipeRefreshLayout3
import kotlinx.coroutines.launch

/**
 * The card's timestamp is the time the message was created; a null title or body is shown as
 * empty text.
 */
@Composable
fun NotificationItem(
    notification: DtoFCMMessage,
    onClick: () -> Unit,
) = NotificationCard3(
    modifier = Modifier.fillMaxWidth(),
    title = notification.title.orEmpty(),
    body = notification.body.orEmpty(),
    isRead = notification.isRead,
    dateTime = notification.createdOn,
    imageUrl = notification.imageUrl,
    onClick = onClick,
)

/**
 * Shows a two-button sheet only while sheetVisible is true. Because the caller opens it and this
 * composable closes it, the flag is state shared by both.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsActionsSheet(
    sheetVisible: MutableState<Boolean>,
    onReadAllMessages: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state means the sheet moves straight between hidden and
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Animates the sheet away, then removes it from the composition
    val hideSheet = {
        scope.launch { sheetState.hide() }.invokeOnCompletion { sheetVisible.value = false }
    }

    // When the flag turns false, this branch stops composing the sheet. A swipe or scrim tap also
    // goes through hideSheet, so every way of closing clears the flag.
    if (sheetVisible.value) {
        ModalBottomSheet3(
            sheetState = sheetState,
            onDismissRequest = { hideSheet() },
        ) {
            SheetSurface {
                sheetColumn(modifier = Modifier.padding(16.dp)) {
                    // Mark-all calls onReadAllMessages before starting the hide, so the read
                    // request is issued at once and does not wait for the animation.
                    JcStackedActionButton3(
                        vertical = JcStackedButtonType.Vertical(
                            primary = JcButtonType.Primary(
                                text = stringResource(R.string.mark_all_as_read),
                                onClick = {
                                    onReadAllMessages()
                                    hideSheet()
                                }
                            ),
                            secondary = JcButtonType.Secondary(
                                text = stringResource(R.string.cancel),
                                onClick = { hideSheet() }
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Composes the header, the shared actions sheet and the refreshable message list for the
 * notifications route. Navigation is handed back to the caller through onNavigate and upPress.
 */
@Composable
fun ScreenNotifications(
    onNavigate: (Navigation) -> Unit,
    upPress: () -> Unit,
) {
    // If no owner is provided, checkNotNull throws IllegalStateException with this message instead
    // of letting the view model lookup fail later.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Both view models are resolved from the same owner, so other composables that use that owner
    // receive the same instances.
    val viewModel = hiltViewModel<HomeViewModel>(viewModelStoreOwner)
    val libraryViewModel = hiltViewModel<LibraryViewModel>(viewModelStoreOwner)

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Each new list emitted by the view model recomposes the LazyColumn below.
    val messages by viewModel.messages.collectAsStateWithLifecycle()

    // This uses remember rather than rememberSaveable, so the sheet's open state is lost on a
    // configuration change.
    val sheetVisible = remember { mutableStateOf(false) }

    NotificationsActionsSheet(
        sheetVisible = sheetVisible,
        onReadAllMessages = viewModel::readAllMessages,
    )

    GAScreenView(screenName = "Notifications")

    val headerColor by currentHeaderColor()
    AppScaffold(
        topBar = {
            TextHeaderM3(
                containerColor = headerColor,
                text = stringResource(R.string.notifications_title),
                leadingIcon = { JcNavigationIcon3(onClick = upPress, type = NavigationButtonType.Back) },
                actions = arrayOf({
                    // The options icon only flips the shared flag; NotificationsActionsSheet
                    // reacts to it on the next recomposition.
                    JcNavigationIcon3(
                        onClick = { sheetVisible.value = true },
                        type = NavigationButtonType.Options,
                    )
                }),
                textColor = Color.White,
            )
        }
    ) { paddingValues ->
        SwipeRefreshLayout3(
            modifier = Modifier.padding(paddingValues),
            enabled = uiState is UiState.InProgress,
            onRefresh = { viewModel.updateMessages() }
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // No key is given, so items are tracked by position. The click handler runs three
                // steps in order: library update, read, then navigation.
                items(messages) { message ->
                    NotificationItem(
                        notification = message,
                        onClick = {
                            libraryViewModel.updateLatestUsedLibrary(message.libraryId)
                            viewModel.readMessage(message.fcmMessageId)
                            onNavigate(message.action.toNavigation())
                        }
                    )
                }

                // The footer is hidden only while loading with an empty list. For example,
                // InProgress with no messages shows no footer, InProgress with 3 messages shows
                // it, and a finished load with no messages also shows it.
                if (uiState !is UiState.InProgress || messages.isNotEmpty()) {
                    item {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        ) {
                            // Card content is laid out as a column, so these two spacers stack to
                            // 32 dp of blank height at the end of the list.
                            Spacer(modifier = Modifier.height(16.dp))
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }
}
