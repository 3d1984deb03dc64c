/*
 * Builds the dashboard's navigation graph: each destination type maps to a screen or a bottom
 * sheet, some can be reached by deep link, and the junior destinations are added to the same
 * graph. The current library, the non-null list of libraries and the audio source are composition
 * state shared by the destinations. Any destination given the audio source can set it.
 * DashboardAudio, composed beside the NavHost, loads the source and shows failures. Authorization
 * failures from audio loading or junior screens go through handleAuthorizeError to
 * handleLibraryRemoval.
 */
package com.calveto.android.navigation

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.calveto.android.domain.Library
import com.calveto.android.ext.availableLibraries
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.handleLibraryRemoval
import com.calveto.android.presentation.about.ScreenAboutUs
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.audio.listener.Jc403ErrorDialog
import com.calveto.android.presentation.audio.listener.JcAudioErrorDialog
import com.calveto.android.presentation.audio.listener.JcAudioListener
import com.calveto.android.presentation.dashboard.loan.ScreenLoanReturned
import com.calveto.android.presentation.feedback.ScreenContactLibrary
import com.calveto.android.presentation.feedback.ScreenFeedback
import com.calveto.android.presentation.home.About
import com.calveto.android.presentation.login.ScreenLogin
import com.calveto.android.reader.wheelers.util.navigateToAppScreen
import timber.log.Timber

/**
 * The dashboard graph: the bottom-bar tabs, the screens they open and the sheets shown over them.
 * [onNavigateHome] is the graph's up action; a title picked for listening is held here and
 * handed to the audio listener below the NavHost.
 */
@Composable
fun DashboardNavigation(
    modifier: Modifier = Modifier,
    navigation: Navigation,
    navController: NavHostController,
    onNavigateHome: () -> Unit,
) {
    val context = LocalContext.current
    // Hard cast: the screen must be hosted by a ComponentActivity, or composition throws
    // ClassCastException.
    val activity = context as ComponentActivity
    // Both are State objects, and callbacks read them when they run, so handlers see the library
    // that is current at that moment.
    val currentLibrary = currentLibrary()
    val libraries = availableLibraries()
    // Keyed on the libraries State, so a new source creates a new derived state. The derived list
    // drops null entries and is recomputed only when that source's value changes.
    val availableLibraries = remember(libraries) { derivedStateOf { libraries.value.filterNotNull() } }
    // Null means nothing to load. Destinations given this state can set it, for example through
    // setAudioUrl, and DashboardAudio clears it after each outcome.
    val audioSource = remember { mutableStateOf<AudioSource?>(null) }
    val upPress = onNavigateHome

    // A library added from Home opens the Library tab.
    val addLibraryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) navController.navigate(Navigation.Library())
    }
    // Shared by the two string-routed sheets; both arguments default to empty, so a route that
    // leaves one out still matches.
    val sheetArguments = listOf(
        navArgument("url") { type = NavType.StringType; defaultValue = "" },
        navArgument("title") { type = NavType.StringType; defaultValue = "" },
    )

    // The start destination is whatever Navigation the caller passes, so the same graph can open
    // on any of its destinations.
    NavHost(navController = navController, startDestination = navigation, modifier = modifier) {
        // Deep-link patterns come from DeepLinkManager.buildUriPattern for the route class. In
        // this function only Home, Library, Browse, BrowseDetails, BookDetails and LoanReturned
        // declare one.
        composable<Navigation.Home>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Home::class) })) {
            // The helper returns the destination body, which is invoked with this destination's
            // content scope and back stack entry.
            DashboardHomeDestination(navController, addLibraryLauncher, context, activity, audioSource)(this, it)
        }
        composable<Navigation.Library>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Library::class) })) {
            LibraryRouteContent(navController, activity, currentLibrary, availableLibraries, context, audioSource)(this, it)
        }
        // Loans has no deep link; it is reached in-app, for example from LoanReturned's toLoans.
        composable<Navigation.Loans> { DashboardLoansDestination(navController, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.Browse>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Browse::class) })) {
            BrowseRouteContent(navController, activity, currentLibrary, availableLibraries, context, audioSource).Content(this, it)
        }
        composable<Navigation.BrowseDetails>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.BrowseDetails::class) })) {
            BrowseDetailsRouteContent(activity, currentLibrary, navController, availableLibraries, context, upPress, audioSource).Content(this, it)
        }
        // BookDetails is a sheet, so it opens over the destination below it instead of replacing
        // it.
        bottomSheet<Navigation.BookDetails>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.BookDetails::class) })) {
            BookDetailsRouteContent(upPress, activity, currentLibrary, navController, availableLibraries, context, audioSource).Content(this, it)
        }
        composable<Navigation.Profile> { DashboardProfileDestination(context, activity, upPress, navController)(this, it) }
        composable<Navigation.Content> { DashboardContentScreen(navController, upPress, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        bottomSheet<Navigation.RateTitle> { DashboardRateTitleContent(navController, upPress, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.RatedTitles> { DashboardRatedTitlesContent(navController, upPress, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.MyTitleRequests> { DashboardAppScreenContent(navController, upPress, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.LibraryAccread> { DashboardAccreadContent(navController, upPress, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.Notes> { DashboardNotesDestination(upPress, activity, currentLibrary, navController, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.ReadingTime> { DashboardReadTimeDestination(upPress, activity, currentLibrary, navController, availableLibraries, context, audioSource)(this, it) }
        composable<Navigation.DownloadedEbooks> { DashboardDownloadedEbooksDestination(upPress, navController, activity, currentLibrary, availableLibraries, context, audioSource)(this, it) }
        // The downloaded audiobooks screen only needs the back action.
        composable<Navigation.DownloadedAudiobooks> { DashboardDownloadedAudiobooksDestination(upPress)(this, it) }
        composable<Navigation.Notifications> { NavigationBackStackContent(navController, upPress).Content(this, it) }
        // The player sheet, also opened by Feedback's toPlayerScreen.
        bottomSheet<Navigation.NewAudioPlayer> { MediaSheetContent(context, navController, upPress)(this, it) }
        // String routes: SheetNavigation builds the route string from url and title, and
        // sheetArguments declares them.
        bottomSheet(route = SheetNavigation.ExternalWeb.route, arguments = sheetArguments) { DashboardExternalWebContent(navController)(this, it) }
        // Junior games open here through onJuniorGame with the game's url and title.
        bottomSheet(route = SheetNavigation.DecodableReadersGame.route, arguments = sheetArguments) { ReaderSheetContent(upPress)(this, it) }
        // Junior destinations are registered in this same graph and share its authorization
        // handling and back action.
        JuniorDashboardNavigation(
            onAuthorizedError = { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) },
            onPopBackStack = upPress,
            onNavigate = navController::navigateToAppScreen,
            onJuniorGame = { url, title -> navController.navigate(SheetNavigation.DecodableReadersGame(url, title).createRoute()) },
        )
        composable<Navigation.ReLogin> {
            // Decodes the entry's arguments back into the ReLogin route; a null url is passed on
            // as empty.
            val route = it.toRoute<Navigation.ReLogin>()
            ScreenLogin(
                libraryId = route.libraryId,
                url = route.url.orEmpty(),
                onLoginSuccess = {
                    navController.navigate(Navigation.Library(route.libraryId.toString())) {
                        // The inclusive pop removes the login screen, so Back from the library
                        // does not return to it.
                        popUpTo<Navigation.ReLogin> { inclusive = true }
                    }
                },
                onLoginFailure = { message -> Timber.e(message) },
                onClosedClicked = upPress,
            )
        }
        composable<Navigation.AboutUs> {
            // Terms and policy open the external web sheet with the page URL and a title resolved
            // from its string resource at tap time.
            ScreenAboutUs(
                onBackClicked = upPress,
                onTermServiceClicked = { navController.navigate(SheetNavigation.ExternalWeb(About.ToS.url, context.getString(About.ToS.titleRes)).createRoute()) },
                onPolicyClicked = { navController.navigate(SheetNavigation.ExternalWeb(About.Policy.url, context.getString(About.Policy.titleRes)).createRoute()) },
            )
        }
        composable<Navigation.Feedback> {
            val route = it.toRoute<Navigation.Feedback>()
            // Feedback carries only a topic here; bookName is null.
            ScreenFeedback(
                topic = route.topic,
                bookName = null,
                toPlayerScreen = { navController.navigate(Navigation.NewAudioPlayer) },
                onBack = upPress,
            )
        }
        composable<Navigation.ContactLibrary> { ScreenContactLibrary(onBackClicked = upPress) }
        composable<Navigation.LoanReturned>(deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.LoanReturned::class) })) {
            val route = it.toRoute<Navigation.LoanReturned>()
            // libraryId falls back to 0 when no library is current and is read when this
            // destination composes. Rating passes the URL the screen supplies into RateTitle.
            ScreenLoanReturned(
                title = route.bookTitle,
                productId = route.productId,
                libraryId = currentLibrary.value?.id ?: 0,
                onRateTitle = { url -> navController.navigate(Navigation.RateTitle(url)) },
                toLoans = { navController.navigate(Navigation.Loans()) },
                toNextRead = { navController.navigate(Navigation.Browse) },
                onBackClicked = upPress,
            )
        }
    }

    // Outside the NavHost, so a title picked on any screen keeps loading while destinations
    // change; the player sheet opens once it is ready.
    DashboardAudio(
        audioSource = audioSource,
        onNavigate = navController::navigateToAppScreen,
        onAuthorizeFailed = { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) },
    )
}

/**
 * Loads the picked audiobook through the listener and shows its error dialogs; every outcome
 * clears the source so the same title is not launched twice.
 */
@Composable
private fun DashboardAudio(
    audioSource: MutableState<AudioSource?>,
    onNavigate: (Navigation) -> Unit,
    onAuthorizeFailed: () -> Unit,
) {
    // The dialog flags live apart from the source, so a dialog stays up after the source is
    // cleared.
    var showErrorDialog by remember { mutableStateOf(false) }
    var showExpiredDialog by remember { mutableStateOf(false) }
    // The listener is composed only while a source is set. onAuthorizeFailed runs the removal flow
    // before clearing the source, and each error callback raises its dialog flag first.
    audioSource.value?.let { source ->
        JcAudioListener(
            audioSource = source,
            onNavigate = onNavigate,
            onClear = { audioSource.value = null },
            onAuthorizeFailed = {
                onAuthorizeFailed()
                audioSource.value = null
            },
            onExpiredError = {
                showExpiredDialog = true
                audioSource.value = null
            },
            onOtherError = {
                showErrorDialog = true
                audioSource.value = null
            },
        )
    }
    // Each dialog resets only its own flag, on confirm or on dismiss.
    if (showErrorDialog) {
        JcAudioErrorDialog(onConfirmClicked = { showErrorDialog = false }, onDismissRequest = { showErrorDialog = false })
    }
    // The expired-error dialog has its own flag, so both dialogs can show if two loads fail in
    // different ways.
    if (showExpiredDialog) {
        Jc403ErrorDialog { showExpiredDialog = false }
    }
}

/**
 * A 401 from the platform means the current library's patron token is no longer valid: the library
 * is removed and the patron is sent to sign in again.
 */
fun handleAuthorizeError(
    navController: NavHostController,
    context: Context,
    availableLibraries: State<List<Library>?>,
    currentLibrary: State<Library?>,
) {
    // A null library list becomes empty. If a library is current, the patron is then sent to the
    // Login deep link; with no current library nothing happens.
    navController.handleLibraryRemoval(availableLibraries.value.orEmpty(), currentLibrary.value, context)
}

/** Hands a title's listen URL to the dashboard's audio listener. */
fun setAudioUrl(audioSource: MutableState<AudioSource?>, url: String) {
    // A new source replaces any pending one, and DashboardAudio recomposes to load it.
    audioSource.value = AudioSource(url)
}

/** The library current when a title is opened, read at that moment rather than at composition. */
fun readCurrentLibrary(currentLibrary: State<Library?>): Library? = currentLibrary.value
