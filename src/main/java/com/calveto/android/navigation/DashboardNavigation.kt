/*
 * Builds the dashboard navigation graph in Compose. Each Navigation destination, plus two string
 * routes, is mapped to its screen, and a shared audio player is hosted alongside the graph.
 * Screens report user actions through callbacks, and the graph turns them into one of three
 * things: navigate or pop calls, a start of AuthenticateActivity with a "library" extra, or a new
 * value for the audioSource state. JcAudio reads that state to show the listener and its error
 * dialogs, and any close or failure resets it to AudioSource.NONE. Route properties of type
 * Navigation travel through the Bundle as JSON, using the custom NavType registered in typeMap.
 */
package com.calveto.android.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.calveto.android.core.getJson
import com.calveto.android.ext.Analytics
import com.calveto.android.ext.Events
import com.calveto.android.ext.availableLibraries
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.handleLibraryRemoval
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.audio.listener.Jc403ErrorDialog
import com.calveto.android.presentation.audio.listener.JcAudioErrorDialog
import com.calveto.android.presentation.audio.listener.JcAudioListener
import com.calveto.ui_components.ui.JcAlertDialog
import kotlin.reflect.typeOf

/**
 * Hosts every dashboard destination under the DashboardGraph route, so startDestination must be
 * one of the destinations declared below. upPress is the caller's back action and serves as back
 * for many screens, while others call navController.popBackStack() directly. The two can differ
 * when the caller's upPress does more than a single pop.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun DashboardNavigation(
    modifier: Modifier = Modifier,
    startDestination: Navigation,
    navController: NavHostController,
    upPress: () -> Unit
) {
    val context = LocalContext.current
    // The Kotlin `as` cast throws ClassCastException if the composition's context is not a
    // ComponentActivity, so this composable must run directly inside such an activity.
    val activity = LocalContext.current as ComponentActivity
    // Read through property delegation, so every lambda below that uses currentLibrary or
    // availableLibraries sees the value from the latest recomposition.
    val currentLibrary by currentLibrary()
    val availableLibraries by availableLibraries()

    // Keyed on currentLibrary, so the effect restarts and logs one Dashboard event each time the
    // library changes. A null library logs nothing.
    LaunchedEffect(currentLibrary) { currentLibrary?.let { Analytics.logEvent(Events.Dashboard(it)) } }

    // A single remembered source for the whole graph. AudioSource.NONE means no player, and any
    // screen's play callback replaces the value through setAudioUrl.
    var audioSource by remember { mutableStateOf(AudioSource.NONE) }

    // Shared by the library close, loans close, accreditation login, audio logout and junior graph
    // paths. It passes the navController and the library values captured in the current
    // composition to handleLibraryRemoval.
    fun handleAuthorizeError() {
        handleLibraryRemoval(navController, availableLibraries, currentLibrary, context)
    }

    // Each call builds a fresh AudioSource, so a new URL replaces whatever the player was serving
    // before.
    fun setAudioUrl(audioUrl: String) {
        audioSource = AudioSource(audioUrl = audioUrl)
    }

    // Only Home's library click launches through this launcher. On RESULT_OK it navigates to the
    // Library destination. Any other result code does nothing, and the other screens use plain
    // startActivity, so they never get this follow-up navigation.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result -> if (result.resultCode == Activity.RESULT_OK) navController.navigate(Navigation.Library()) })
    // The same Json instance both encodes and decodes in the NavType below. Writing and reading
    // must use matching settings, or values will not round-trip.
    val json = getJson()
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        route = Navigation.DashboardGraph::class,
        // Navigation destinations are stored in the bundle as JSON strings
        typeMap = mapOf(typeOf<Navigation>() to object : NavType<Navigation>(isNullableAllowed = false) {
            // Returns null when the key is absent from the bundle. A stored string that does not
            // decode as a Navigation makes decodeFromString throw.
            override fun get(bundle: Bundle, key: String): Navigation? =
                bundle.getString(key)?.let { json.decodeFromString(Navigation.serializer(), it) }

            // Used when the argument arrives as text rather than from a bundle. It must accept
            // exactly what serializeAsValue produces.
            override fun parseValue(value: String): Navigation =
                json.decodeFromString(Navigation.serializer(), value)

            // Stores the value as a JSON string, which get later decodes with the same serializer.
            override fun put(bundle: Bundle, key: String, value: Navigation) {
                bundle.putString(key, json.encodeToString(Navigation.serializer(), value))
            }

            // Inverse of parseValue. For example, a Navigation.Home value becomes its JSON text
            // here and is decoded back into Navigation.Home there.
            override fun serializeAsValue(value: Navigation): String =
                json.encodeToString(Navigation.serializer(), value)
        })
    ) {
        // A string route with two path arguments, each defaulting to "". The screen also applies
        // orEmpty() in case the arguments bundle is null. Each argument fills one path segment of
        // the pattern.
        bottomSheet(
            route = "external_web/{url}/{title}", arguments = listOf(navArgument(
                name = "url"
            ) {
                type = NavType.StringType
                defaultValue = ""
            }, navArgument(
                name = "title"
            ) {
                type = NavType.StringType
                defaultValue = ""
            })
        ) { entry ->
            ExternalWebScreen(
                onBack = { navController.popBackStack() }, url = entry.arguments?.getString("url").orEmpty(),
                title = entry.arguments?.getString("title").orEmpty()
            )
        }
        // Same argument shape as external_web, but back calls the caller's upPress instead of
        // popping this controller.
        bottomSheet(
            route = "junior_game/{url}/{title}", arguments = listOf(navArgument(
                name = "url"
            ) {
                type = NavType.StringType
                defaultValue = ""
            }, navArgument(
                name = "title"
            ) {
                type = NavType.StringType
                defaultValue = ""
            })
        ) { entry ->
            JuniorGameScreen(
                onBack = upPress, url = entry.arguments?.getString("url").orEmpty(),
                title = entry.arguments?.getString("title").orEmpty()
            )
        }
        // The deep-link pattern for this and the other linked destinations comes from
        // DeepLinkManager.buildUriPattern, keyed by the destination class.
        composable<Navigation.Library>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Library::class) })
        ) {
            // Choosing a library starts AuthenticateActivity without asking for a result. Closing
            // runs the shared removal handling.
            LibraryScreen(onBack = { navController.popBackStack() },
                libraryClicked = {
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", it))
                }, onClosePressed = {
                    handleAuthorizeError()
                })
        }
        // Reading a loan pushes BookDetails for that book, and playing routes the URL into the
        // shared player.
        composable<Navigation.Loans> {
            MyLoansScreen(
                onBack = { navController.popBackStack() },
                libraryClicked = {
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", it))
                }, onClose = {
                    handleAuthorizeError()
                }, onPlayAudio = {
                    setAudioUrl(it)
                }, onReadBook = {
                    navController.navigate(Navigation.BookDetails(jcBook = it))
                })
        }
        // Home is the only screen whose library click uses the result launcher, so a successful
        // authentication from here lands on the Library destination.
        composable<Navigation.Home>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Home::class) })
        ) {
            HomeScreen(navigateBook = {
                navController.navigate(Navigation.BookDetails(jcBook = it))
            },
                onLibraryClicked = { library ->
                    if (context.getSubscriptionPlanType() == SubscriptionPlanType.FREE_TRIAL_NO_LIBRARY &&
                        library.user?.isTrialEnabled != true
                    ) {
                        // The first matching check wins. On a FREE_TRIAL_NO_LIBRARY plan, a
                        // library whose user is null has isTrialEnabled == null, which is != true,
                        // so it goes to accreditation carrying that library.
                        navController.navigate(Navigation.LibraryAccread(library))
                        return@HomeScreen
                    }
                    if (context.isGoogleLogin() && library.user == null) {
                        // Reached only when the trial check did not apply. A Google login with no
                        // user on the library opens accreditation without a library.
                        navController.navigate(Navigation.LibraryAccread())
                        return@HomeScreen
                    }
                    launcher.launch(Intent(activity, AuthenticateActivity::class.java).putExtra("library", library))
                },
                openLibrary = { navController.navigate(Navigation.Library()) },
                onPlayAudio = {
                    setAudioUrl(it)
                }, onReadBook = {
                    navController.navigate(Navigation.BookDetails(jcBook = it))
                })
        }
        // Every profile entry pushes a new destination instance, so opening the same entry twice
        // stacks two copies.
        composable<Navigation.Profile> {
            ProfileScreen(
                onBack = upPress,
                onLoansClicked = {
                    navController.navigate(Navigation.Loans())
                },
                onMyTitlesRequestClicked = {
                    navController.navigate(Navigation.MyTitleRequests())
                },
                onRatedTitlesClicked = {
                    navController.navigate(Navigation.RatedTitles())
                },
                onFeedbackClicked = {
                    navController.navigate(Navigation.Feedback())
                },
                onSettingsClicked = {
                    navController.navigate(Navigation.Settings())
                },
                onDownloadedEbooksClicked = {
                    navController.navigate(Navigation.DownloadedEbooks())
                }
            )
        }
        composable<Navigation.Browse>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Browse::class) })
        ) {
            BrowseScreen(
                onBack = { navController.popBackStack() },
                browseCategoryClicked = { type, category ->
                    navController.navigate(Navigation.BrowseDetails(category, type))
                },
                openLibrary = {
                    if (availableLibraries.isEmpty()) {
                        navController.navigate(Navigation.Library())
                    } else {
                        navController.navigate(Navigation.MyTitleRequests())
                    }
                },
                onLibraryClicked = { library ->
                    if (context.getSubscriptionPlanType() == SubscriptionPlanType.FREE_TRIAL_NO_LIBRARY && library.user?.isTrialEnabled != true) {
                        navController.navigate(Navigation.LibraryAccread(library))
                        return@BrowseScreen
                    }
                    if (context.isGoogleLogin() && library.user == null) {
                        navController.navigate(Navigation.LibraryAccread())
                        return@BrowseScreen
                    }
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", library))
                },
                onPlayAudio = {
                    setAudioUrl(it)
                }, onReadBook = {
                    navController.navigate(Navigation.BookDetails(jcBook = it))
                })
        }
        composable<Navigation.BrowseDetails>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.BrowseDetails::class) })
        ) {
            // Reading a book first calls upPress and then popBackStack, two back steps, before
            // pushing BookDetails. The details sheet therefore does not open above this screen's
            // entries.
            BrowseDetailsScreen(
                onBack = upPress,
                onLibraryClicked = { library ->
                    if (context.getSubscriptionPlanType() == SubscriptionPlanType.FREE_TRIAL_NO_LIBRARY && library.user?.isTrialEnabled != true) {
                        navController.navigate(Navigation.LibraryAccread(library))
                        return@BrowseDetailsScreen
                    }
                    if (context.isGoogleLogin() && library.user == null) {
                        navController.navigate(Navigation.LibraryAccread())
                        return@BrowseDetailsScreen
                    }
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", library))
                },
                openLibrary = { navController.navigate(Navigation.Library()) },
                onPlayAudio = {
                    setAudioUrl(it)
                }, onReadBook = {
                    upPress()
                    navController.popBackStack()
                    navController.navigate(Navigation.BookDetails(jcBook = it))
                })
        }
        // Shown as a bottom sheet rather than a full screen. Its library click repeats the same
        // trial and Google-login checks before starting authentication.
        bottomSheet<Navigation.BookDetails>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.BookDetails::class) })
        ) {
            BookDetailsScreen(goBack = upPress,
                onLibraryClicked = { library ->
                    if (context.getSubscriptionPlanType() == SubscriptionPlanType.FREE_TRIAL_NO_LIBRARY && library.user?.isTrialEnabled != true) {
                        navController.navigate(Navigation.LibraryAccread(library))
                        return@BookDetailsScreen
                    }
                    if (context.isGoogleLogin() && library.user == null) {
                        navController.navigate(Navigation.LibraryAccread())
                        return@BookDetailsScreen
                    }
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", library))
                },
                openLibrary = { navController.navigate(Navigation.Library()) },
                onPlayAudio = {
                    setAudioUrl(it)
                })
        }

        composable<Navigation.LoanReturned>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.LoanReturned::class) })
        ) {
            // Pushes Profile rather than popping, so the returned-loan screen stays below it on
            // the back stack.
            LoanReturnedScreen {
                navController.navigate(Navigation.Profile())
            }
        }
        composable<Navigation.Info> {
            InfoScreen(onBack = upPress)
        }
        composable<Navigation.AboutUs> {
            AboutUsScreen(onBack = upPress, onSettingsClick = {
                navController.navigate(Navigation.Settings())
            })
        }
        composable<Navigation.Feedback> {
            FeedbackScreen { navController.popBackStack() }
        }
        composable<Navigation.ContactLibrary> {
            ContactLibraryScreen(onBack = upPress)
        }
        composable<Navigation.ReLogin> {
            // Navigates to Library only when the hosting activity was started with FORCE_LOGOUT
            // set to true. A missing extra defaults to false, and then nothing happens.
            ReLoginScreen(onBack = upPress, onReLoginedSuccessfully = {
                if (activity.intent.getBooleanExtra(FORCE_LOGOUT, false)) navController.navigate(Navigation.Library())
            })
        }
        composable<Navigation.LibraryAccread> {
            // Runs the removal handling first, then starts authentication for the library parsed
            // from the destination's arguments. The `!!` throws if those arguments are null.
            LibraryAccreditationScreen(onBack = upPress, onLoginSuccess = {
                handleAuthorizeError()
                activity.startActivity(
                    Intent(activity, AuthenticateActivity::class.java).putExtra(
                        "library",
                        it.arguments!!.parseArgument<Navigation.LibraryAccread>().library
                    )
                )
            })
        }
        composable<Navigation.MyTitleRequests> {
            MyRequestedTitlesScreen(onNavigatePop = upPress,
                openLibrary = {
                    if (context.isGoogleLogin()) {
                        navController.navigate(Navigation.LibraryAccread())
                    } else {
                        navController.navigate(Navigation.Library())
                    }
                },
                launchAuthActivity = {
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", it))
                },
                onPlayAudio = {
                    setAudioUrl(it)
                })
        }
        composable<Navigation.RatedTitles> {
            // Same branching as the title requests screen: accreditation for Google login, the
            // library list otherwise.
            RatedTitlesScreen(onNavigatePop = upPress,
                openLibrary = {
                    if (context.isGoogleLogin()) {
                        navController.navigate(Navigation.LibraryAccread())
                    } else {
                        navController.navigate(Navigation.Library())
                    }
                },
                launchAuthActivity = {
                    activity.startActivity(Intent(activity, AuthenticateActivity::class.java).putExtra("library", it))
                },
                onPlayAudio = {
                    setAudioUrl(it)
                })
        }
        bottomSheet<Navigation.RateTitle> {
            RateTitleScreen(onBack = upPress, openLibrary = {
                if (context.isGoogleLogin() && it.arguments!!.parseArgument<Navigation.RateTitle>().library == null) {
                    navController.navigate(Navigation.LibraryAccread())
                } else {
                    activity.startActivity(
                        Intent(activity, AuthenticateActivity::class.java).putExtra(
                            "library",
                            it.arguments!!.parseArgument<Navigation.RateTitle>().library
                        )
                    )
                }
            }, onRateSuccess = upPress, onPlayAudio = {
                setAudioUrl(it)
            })
        }
        // Like Notes and ReadingTime below: reading pushes BookDetails and playing feeds the
        // shared player.
        composable<Navigation.Content> {
            ContentScreen(onReadBook = {
                navController.navigate(Navigation.BookDetails(jcBook = it))
            }, onPlayAudio = {
                setAudioUrl(it)
            }, onBack = upPress)
        }
        composable<Navigation.Notes> {
            NotesScreen(onReadBook = {
                navController.navigate(Navigation.BookDetails(jcBook = it))
            }, onPlayAudio = {
                setAudioUrl(it)
            }, onBack = upPress)
        }
        composable<Navigation.ReadingTime> {
            ReadingTimeScreen(onReadBook = {
                navController.navigate(Navigation.BookDetails(jcBook = it))
            }, onPlayAudio = {
                setAudioUrl(it)
            }, onBack = upPress)

        }
        composable<Navigation.DownloadedEbooks> {
            // Listening here uses the same shared player as the other screens' play callbacks.
            DownloadedEbooksScreen(onReadBook = {
                navController.navigate(Navigation.BookDetails(jcBook = it))
            }, onBack = upPress, openLibrary = { navController.navigate(Navigation.Library()) }, onStartListening = {
                setAudioUrl(it)
            })
        }
        composable<Navigation.DownloadedAudiobooks> {
            DownloadedAudiobooksScreen(onBack = upPress)
        }
        // Called inside the graph builder with positional callbacks, in this order: removal
        // handling, upPress, a plain pop, and a game opener. The opener navigates to the route
        // that createRoute builds from SheetNavigation.DecodableReadersGame with the given url and
        // name.
        JuniorDashboardNavigation(
            { handleAuthorizeError() },
            upPress,
            { navController.popBackStack() },
            { url, name ->
                navController.navigate(createRoute(SheetNavigation.DecodableReadersGame(url, name)))
            })
        composable<Navigation.Notifications> {
            // Opening a notification pushes another Notifications destination carrying the
            // selected item.
            NotificationsScreen(onNavigateBack = {
                upPress()
            }, navigateToNotification = {
                navController.navigate(Navigation.Notifications(it))
            })
        }
        bottomSheet<Navigation.NewAudioPlayer> {
            // A standalone player sheet that parses the route once for audioUrl and again for
            // authToken. It is separate from the shared JcAudio player driven by audioSource.
            NewAudioPlayerScreen(
                onBack = upPress,
                audioUrl = it.arguments!!.parseArgument<Navigation.NewAudioPlayer>().audioUrl,
                authToken = it.arguments!!.parseArgument<Navigation.NewAudioPlayer>().authToken
            )
        }
    }
    // Composed after the NavHost, so the shared player exists regardless of the current
    // destination.
    JcAudio(audioSource = audioSource,
        userLogout = {
            handleAuthorizeError()
        }, closePlayer = { audioSource = AudioSource.NONE },
        navigateToRate = {
            navController.navigate(it) {
                // launchSingleTop keeps a rate destination that is already on top from being
                // pushed twice.
                launchSingleTop = true
                restoreState = true
            }
        })

}

/**
 * Shows JcAudioListener only while audioSource.isIdle() is false. The listener's last three
 * callbacks handle logout, authorization errors and general errors, and each one ends with
 * closePlayer, which sets the parent's source back to NONE and removes the listener. The dialog
 * flags are remembered here, so an error dialog stays on screen after the player itself is gone.
 */
@Composable
private fun JcAudio(
    audioSource: AudioSource,
    userLogout: () -> Unit,
    closePlayer: () -> Unit,
    navigateToRate: (Navigation) -> Unit
) {
    var showErrorDialog by remember { mutableStateOf(false) }
    var showAuthorizeAudioErrorDialog by remember { mutableStateOf(false) }
    if (!audioSource.isIdle()) {
        JcAudioListener(
            audioSource,
            navigateToRate,
            closePlayer,
            {
                // Logout runs the removal handling before closing, so navigation changes happen
                // while the player is still shown.
                userLogout()
                closePlayer()
            },
            {
                // The authorization failure path raises its own dialog flag and then closes the
                // player.
                showAuthorizeAudioErrorDialog = true
                closePlayer()
            },
            {
                showErrorDialog = true
                closePlayer()
            }
        )
    }

    if (showErrorDialog) {
        // Both dismiss and confirm only clear the flag. No retry is attempted.
        JcAudioErrorDialog(
            onDismiss = {
                showErrorDialog = false
            }
        ) {
            showErrorDialog = false
        }
    }

    if (showAuthorizeAudioErrorDialog) {
        // Its single callback clears the flag. The player was already closed when the flag was
        // set.
        Jc403ErrorDialog {
            showAuthorizeAudioErrorDialog = false
        }
    }

}

/**
 * Confirm calls onRetry. The dismiss button and a dismissal from outside the dialog both call
 * onDismissRequest.
 */
@Composable
fun AudioNetworkTimeoutDialog(onDismissRequest: () -> Unit, onRetry: () -> Unit) {
    JcAlertDialog(
        title = stringResource(R.string.internet_timeout_title),
        description = stringResource(R.string.internet_timeout_description),
        dismissText = stringResource(R.string.cancel),
        confirmText = stringResource(R.string.internet_timeout_retry_button),
        onConfirm = onRetry,
        onDismiss = onDismissRequest,
        onDismissRequest = onDismissRequest
    )
}
