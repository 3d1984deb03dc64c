/*
 * Turns an incoming deep link string into a navigation target for the dashboard. The string is
 * parsed once, and then a keyed effect matches it against URL patterns. Book, browse and loans
 * links navigate at once through onDashboard, while a library link only produces a library id.
 * That id is checked against locally found libraries first, and then loaded through the library
 * view model. The dialogType state decides which alert is composed, and each dialog's buttons
 * reset it to None before navigating.
 */
package com.calveto.android.presentation.dashboard

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.domain.Library
import com.calveto.android.ext.bookUrlFromLink
import com.calveto.android.ext.parseLibraryId
import com.calveto.android.ext.queryParameters
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.navigation.buildLoginRoute
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.android.viewmodel.OfflineViewModel
import com.calveto.ui_components.ui.JcAlertDialog

import timber.log.Timber

/**
 * Callers get Navigation targets rather than navigating themselves: onDashboard receives home,
 * library, book, browse and loans targets, and onLogin receives only login routes built from a
 * library.
 */
@Composable
fun DeeplinkHandler(
    deeplink: String,
    onDashboard: (Navigation) -> Unit,
    onLogin: (Navigation) -> Unit,
) {
    val offlineViewModel = hiltViewModel<OfflineViewModel>()
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // Remembered across recompositions, so a dialog set from inside the effect stays on screen
    // until one of its buttons resets it.
    val dialogType = remember { mutableStateOf<DialogType>(DialogType.None) }

    // A parse failure is logged and becomes null instead of throwing out of composition.
    val deeplinkUri = runCatching { Uri.parse(deeplink) }
        .onFailure { Timber.tag("DeeplinkHandler").e("Failed to parse the deeplink: $it") }
        .getOrNull()
    if (deeplinkUri == null) {
        onDashboard(Navigation.Library())
    }

    // Written by the effect's library-URL branch and read later in the same effect run; null means
    // no library was resolved.
    var libraryId by remember { mutableStateOf<Int?>(null) }

    // Show the current dialog, if any
    when (dialogType.value) {
        is DialogType.Offline -> {
            // The neutral button is the only way out, because the dismiss request does nothing;
            // the user must acknowledge the dialog before going home.
            JcAlertDialog(
                title = stringResource(R.string.offline_title),
                message = stringResource(R.string.offline_message),
                onNeutral = {
                    dialogType.value = DialogType.None
                    onDashboard(Navigation.Home)
                },
                onDismissRequest = {
                    // Do nothing - required parameter
                }
            )
        }

        is DialogType.NotAvailable -> {
            JcAlertDialog(
                title = stringResource(R.string.library_not_available),
                message = "",
                onNeutral = {
                    dialogType.value = DialogType.None
                    onDashboard(Navigation.Home)
                },
                onDismissRequest = {
                    // Do nothing - required parameter
                }
            )
        }

        is DialogType.Login -> {
            // Copied into a local so that the confirm and dismiss lambdas keep this Login's route
            // and id after dialogType is reset to None.
            val currentDialogType = dialogType.value as DialogType.Login
            JcAlertDialog(
                title = stringResource(R.string.already_logged_in),
                message = stringResource(R.string.relogin_message),
                confirmText = stringResource(R.string.btn_continue),
                dismissText = stringResource(R.string.cancel),
                onConfirm = {
                    dialogType.value = DialogType.None
                    onLogin(currentDialogType.loginRoute)
                },
                onDismiss = {
                    dialogType.value = DialogType.None
                    onDashboard(Navigation.Library(currentDialogType.libraryId))
                },
                onDismissRequest = {
                    // Do nothing - required parameter
                }
            )
        }

        DialogType.None -> {
        }
    }

    // Runs the routing once per parsed URI. The when checks its branches in order, so a link that
    // matches several patterns takes the earliest branch.
    LaunchedEffect(deeplinkUri) {
        Timber.d("DeeplinkHandler: $deeplinkUri")

        // Handle URL types using the helper functions
        val navigationResult = when {
            // Handle book and page title URLs with immediate navigation
            UrlInterceptor.isPageTitleUrl(deeplink) || UrlInterceptor.isBookUrl(deeplink) ->
                Navigation.BookDetails(url = deeplink.bookUrlFromLink())
            // Handle browse with library URLs with immediate navigation
            UrlInterceptor.isBrowseWithLibraryUrl(deeplink) ->
                Navigation.BrowseDetails(url = deeplink, isFromGeneralSearch = false)

            // Handle browse URLs with immediate navigation
            UrlInterceptor.isBrowseUrl(deeplink) -> Navigation.Browse

            // Handle loans URLs with immediate navigation
            UrlInterceptor.isLoansUrl(deeplink) -> Navigation.Loans()

            // This branch navigates nowhere by itself: it stores the parsed id and yields null, so
            // control falls through to the library lookup below.
            UrlInterceptor.isLibraryUrl(deeplink) -> {
                libraryId = deeplink.parseLibraryId()
                null
            }

            // Resolve the library from the path segment of browse URLs
            UrlInterceptor.isBrowseWithLibraryUrl(deeplink) -> {
                val librarySubdomain = deeplinkUri?.pathSegments?.get(1)?.takeIf { it.isNotEmpty() }
                if (librarySubdomain != null) {
                    val fullUrl =
                        Uri.parse("https://m.library-app.example/").host?.split(".")
                            ?.let { it.subList(1, it.size) }?.joinToString(".") ?: ""
                    val libraryUrl = "$librarySubdomain.$fullUrl"
                    val library = libraryViewModel.getLocalLibraryByHostBlocking(libraryUrl)
                    // Update the library state
                    libraryId = library?.id
                }
                null
            }

            else -> null
        }

        // Handle immediate navigation if needed
        navigationResult?.let {
            // Returning here stops immediate targets from also running the library lookup and
            // login flow.
            onDashboard(it)
            return@LaunchedEffect
        }

        // Asynchronous library loading
        val id = libraryId ?: run {
            // When no library id was resolved, the user lands on the default library screen.
            onDashboard(Navigation.Library())
            return@LaunchedEffect
        }

        // An offline library gets the Offline dialog instead of login. Any other library is saved
        // as current, and the deep link's query parameters are passed into the login route, or an
        // empty map if the URI is null.
        fun navigateToLoginWithLibrary(library: Library) {
            if (library.isOffline) {
                dialogType.value = DialogType.Offline
            } else {
                libraryViewModel.saveCurrentLibrary(library)
                onLogin(buildLoginRoute(library, deeplinkUri?.queryParameters() ?: emptyMap()))
            }
        }

        val library = offlineViewModel.findLibrary(id)
        // A locally found library with a non-blank patron token counts as an existing login, so
        // the user is asked before logging in again: confirm follows the login route, and cancel
        // opens the library.
        if (library != null && library.patronToken.isNotBlank()) {
            val loginRoute = buildLoginRoute(library, deeplinkUri?.queryParameters() ?: emptyMap())
            dialogType.value = DialogType.Login(libraryId = library.name, loginRoute = loginRoute)
            return@LaunchedEffect
        }

        // Reached only when the library isn't found locally or has no token. A load error shows
        // the NotAvailable dialog, which leads back home.
        libraryViewModel.getLibrary(
            libraryId = id,
            onLibraryLoaded = { library ->
                navigateToLoginWithLibrary(library = library)
            },
            onLibraryError = {
                dialogType.value = DialogType.NotAvailable
            }
        )
    }
}
