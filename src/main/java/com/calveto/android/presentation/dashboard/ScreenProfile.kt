/*
 * Renders the profile screen and its modal bottom sheets, linking user actions to ProfileViewModel
 * and reacting to what it emits. Profile, settings and update state flow from the view model into
 * ProfileScreenContent. Tapping a row records which sheet kind to show and opens the one shared
 * modal sheet, whose confirm callbacks call back into the view model. Update results return
 * through profileUpdates and drive a toast, a loading overlay and closing the sheet, while logout
 * and password-change results arrive on actionFlow and choose a navigation callback.
 * BottomBarViewModel is scoped to the activity, and the bottom bar is disabled while the sheet is
 * visible.
 */
package com.calveto.android.presentation.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.data.remote.entity.serialized.Path
import com.calveto.android.domain.Library
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.ExtendedUiState
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.hideBottomSheet
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.showBottomSheet
import com.calveto.android.ext.showToastMessage
import com.calveto.android.ext.showToastResource
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.dashboard.profile.ChangePassBottomSheet
import com.calveto.android.presentation.dashboard.profile.LogoutBottomSheet
import com.calveto.android.presentation.dashboard.profile.UpdateProfileBottomSheet
import com.calveto.android.presentation.dashboard.profile.EffectiveLevelInfoSheet
import com.calveto.android.presentation.dashboard.profile.ProfileScreenContent
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.ProfileActions
import com.calveto.android.viewmodel.ProfileViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.FullScreenLoading
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("LongMethod")
fun ScreenProfile(
    onNavigateOnboard: () -> Unit,
    onNavigateDashboard: () -> Unit,
    onNavigateLibraryReLogin: (library: Library) -> Unit,
    onNavigateLibraryLogin: (library: Library) -> Unit,
    onDownloadedEbookClicked: () -> Unit,
    onDownloadedAudiobooksClicked: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Bottom bar
    val bottomBarViewModel = hiltViewModel<BottomBarViewModel>(context as ComponentActivity)
    val libraryState by currentLibrary()

    // ViewModels
    val profileViewModel = hiltViewModel<ProfileViewModel>()
    val profileState by profileViewModel.libraryState.collectAsState()
    val settingsState by profileViewModel.settings.collectAsState()
    val profileUpdatesState by profileViewModel.profileUpdates.collectAsStateWithLifecycle()

    // Keyed on profileState, so each new profile value resets the field to the latest name, and to
    // an empty string while the profile is null.
    val nameState = remember(profileState) {
        mutableStateOf(profileState?.name ?: "")
    }
    val emailState = remember(profileState) {
        mutableStateOf(profileState?.email ?: "")
    }
    val isSystemInDarkTheme = isSystemInDarkTheme()
    // Recomputed only when the library or the system dark-mode flag changes; any other
    // recomposition reuses the stored color.
    val colorState = remember(libraryState, isSystemInDarkTheme) {
        mutableStateOf(libraryState.pickThemeColor(isSystemInDarkTheme))
    }

    // The initial Pass value is never shown by itself, because the sheet starts hidden and
    // onBottomSheet overwrites this before every open.
    var showBottomSheet by remember {
        mutableStateOf<ProfileBottomSheetType>(
            ProfileBottomSheetType.Pass
        )
    }

    // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    val coroutineScope = rememberCoroutineScope()

    // Collect actions from ViewModel
    LaunchedEffect(Unit) {
        // Runs once for as long as the screen is composed; collectLatest cancels handling of an
        // earlier action if a newer one arrives before it finishes.
        profileViewModel.actionFlow.collectLatest { action ->
            when (action) {
                is ProfileActions.Logout -> {
                    // Navigate based on hasMoreLibraries flag
                    if (action.hasMoreLibraries) {
                        onNavigateDashboard()
                    } else {
                        onNavigateOnboard()
                    }
                }
                is ProfileActions.PasswordChanged -> {
                    // Navigate to login based on hasMoreLibraries flag
                    if (action.hasMoreLibraries) {
                        onNavigateLibraryReLogin(action.library)
                    } else {
                        onNavigateLibraryLogin(action.library)
                    }
                }
                // A null action is ignored.
                null -> Unit
            }
        }
    }

    // Restarts on every change of the update state. InProgress and any other state do nothing
    // here; the loading overlay is handled further down.
    LaunchedEffect(profileUpdatesState) {
        if (profileUpdatesState is ExtendedUiState.Success) {
            context.showToastResource(R.string.text_update_profile_success)
            // A successful update closes whichever sheet is open, so the name, email and password
            // sheets close on success rather than when their confirm button is pressed.
            modalBottomSheetState.hideBottomSheet(
                coroutineScope,
                bottomBarViewModel
            )
        } else if (profileUpdatesState is ExtendedUiState.Error) {
            // The message carried by the error is preferred; the generic update-error string is
            // used only when that message is null.
            val errorMessage = (profileUpdatesState as ExtendedUiState.Error).message
                ?: context.getString(R.string.text_update_profile_error)

            context.showToastMessage(errorMessage)
        }
    }

    // Keyed on visibility, so every open or close re-runs it. Clearing focus on close drops focus
    // from text fields inside the sheet.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        bottomBarViewModel.setEnabled(!modalBottomSheetState.isVisible)
        if (!modalBottomSheetState.isVisible) {
            focusManager.clearFocus()
        }
    }

    // Dispose: re-enable the bottom bar unless the last successful update was the password
    DisposableEffect(Unit) {
        onDispose {
            // The delegated state is read when onDispose runs, so it sees the latest update
            // result. For example, if the last Success carried Path.Password, the bar stays
            // disabled on leaving; any other result, including no success, re-enables it.
            if ((profileUpdatesState as? ExtendedUiState.Success<*>)?.data != Path.Password) {
                bottomBarViewModel.setEnabled(true)
            }
        }
    }

    if (profileUpdatesState is ExtendedUiState.InProgress) {
        // A zIndex of 2 draws the overlay above the screen content while an update is in progress.
        FullScreenLoading(modifier = Modifier.zIndex(2f))
    }

    GAScreenView(screenName = "Profile")

    // The setting callback reads .value when it fires, so it uses connectivity at that moment, not
    // at composition.
    val connectivityState = connectivityState()

    BottomSheetComponent(
        sheetState = modalBottomSheetState,
        sheetContent = {
            when (showBottomSheet) {
                ProfileBottomSheetType.UpdateName -> {
                    // The name sheet is prefilled from nameState, and confirming sends the entered
                    // text as a Path.Name update.
                    UpdateProfileBottomSheet(
                        backgroundColor = colorState.value,
                        value = nameState.value,
                        titleRes = R.string.text_full_name,
                        subtitleRes = R.string.text_first_last_name,
                        onConfirm = {
                            profileViewModel.updateProfiles(Path.Name, it)
                        },
                        onClosedClicked = {
                            modalBottomSheetState.hideBottomSheet(
                                coroutineScope, bottomBarViewModel
                            )
                        })
                }

                ProfileBottomSheetType.UpdateEmail -> {
                    // The email sheet uses the same string resource for title and subtitle and
                    // opens an email keyboard.
                    UpdateProfileBottomSheet(
                        backgroundColor = colorState.value,
                        value = emailState.value,
                        titleRes = R.string.text_email,
                        subtitleRes = R.string.text_email,
                        isEmail = true,
                        keyboardType = KeyboardType.Email,
                        onConfirm = {
                            profileViewModel.updateProfiles(Path.Email, it)
                        },
                        onClosedClicked = {
                            modalBottomSheetState.hideBottomSheet(
                                coroutineScope, bottomBarViewModel
                            )
                        })
                }

                ProfileBottomSheetType.Pass -> {
                    // strict falls back to false when no profile is loaded. Confirm does not hide
                    // the sheet here; it closes only after a successful update.
                    return@BottomSheetComponent ChangePassBottomSheet(
                        buttonColor = colorState.value,
                        strict = profileState?.isStandard ?: false,
                        onClosedClicked = {
                            modalBottomSheetState.hideBottomSheet(
                                coroutineScope, bottomBarViewModel
                            )
                        },
                        onConfirm = {
                            profileViewModel.updateProfiles(Path.Password, it)
                        }
                    )
                }

                ProfileBottomSheetType.Logout -> {
                    // Without a current library, confirm performs no logout but still hides the
                    // sheet.
                    return@BottomSheetComponent LogoutBottomSheet(
                        buttonColor = colorState.value,
                        onConfirm = {
                            libraryState?.let { library ->
                                profileViewModel.onLogoutClicked(library)
                            }
                            modalBottomSheetState.hideBottomSheet(
                                coroutineScope, bottomBarViewModel
                            )
                        },
                        onClosedClicked = {
                            modalBottomSheetState.hideBottomSheet(
                                coroutineScope, bottomBarViewModel
                            )
                        }
                    )
                }
                ProfileBottomSheetType.EffectiveLevelInformation -> {
                    // This sheet takes no callbacks, so showing it never calls the view model.
                    EffectiveLevelInfoSheet()
                }
            }
        }
    ) {
        // isConnected receives isAdminOrStaff, not connectivity. A setting toggle writes the new
        // value into the matching item of the current settings list before calling updateSetting.
        // If no item matches, the local write is skipped but the update is still sent.
        // onBottomSheet stores the chosen type before opening, so sheetContent renders the
        // requested sheet.
        ProfileScreenContent(
            isConnected = profileState?.isAdminOrStaff ?: false,
            headerColor = colorState.value,
            profile = profileState,
            settings = settingsState,
            onChangeSetting = { setting, enabled ->
                settingsState.firstOrNull { it.settingKey == setting }
                    ?.value = enabled

                profileViewModel.updateSetting(
                    setting, enabled, connectivityState.value.isAvailable
                )
            },
            onBottomSheet = {
                showBottomSheet = it
                modalBottomSheetState.showBottomSheet(
                    coroutineScope, bottomBarViewModel
                )
            },
            onDownloadedEbookClicked = onDownloadedEbookClicked,
            onDownloadedAudiobooksClicked = onDownloadedAudiobooksClicked
        )
    }
}
