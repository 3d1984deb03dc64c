/*
 * Hosts the main dashboard: a modal bottom-sheet layout wraps a scaffold whose content is the
 * dashboard navigation graph and whose bottom bar stacks a mini audio player over a navigation
 * bar. One `NavController` is built on a `BottomSheetNavigator`, so the bottom bar, the back-stack
 * checks and the navigation graph all share the same back stack. Playback state comes from an
 * activity-scoped `MediaViewModel` and is passed down to `BottomMiniPlayer`, whose taps and
 * buttons send `UIEvent`s back to that model. `BottomNavigationBar` reads the current route from
 * the shared controller and navigates to the tapped item.
 */
package com.calveto.android.presentation.dashboard

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.MediaMetadata
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.calveto.android.R
import com.calveto.android.core.ui.BottomBar
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.checkNotificationPolicyAccess
import com.calveto.android.ext.currentLibrary
import com.calveto.android.navigation.DashboardNavigation
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.audio.data.NewAudioParams
import com.calveto.android.service.MediaPlaybackService
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.MainViewModel
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent
import com.calveto.ui_components.components.PlayPauseButton
import com.calveto.ui_components.notificationManager
import com.calveto.ui_components.others.keyboardAsState
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.playerProgressBorder
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlin.reflect.KFunction1
import kotlinx.coroutines.Job

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenDashboardMain(
    startDestination: Navigation,
    onBackPressed: () -> Unit,
) {

    // `skipHalfExpanded` keeps the sheet moving only between `Hidden` and fully expanded, with a
    // spring animation.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = SpringSpec(),
        skipHalfExpanded = true,
    )

    // Keyed on the sheet state, so the navigator is rebuilt only if that state object changes; the
    // same instance must reach both `rememberNavController` and `ModalBottomSheetLayout` so sheet
    // destinations appear in this layout.
    val bottomSheetNavigator = remember(bottomSheetState) {
        BottomSheetNavigator(bottomSheetState)
    }

    val navController = rememberNavController(bottomSheetNavigator)

    // The cast throws if the composition's context is not a `ComponentActivity`; using the
    // activity as owner makes these two view models shared with any other code that resolves them
    // from the activity.
    val activity = LocalContext.current as ComponentActivity

    val viewModel: BottomBarViewModel = hiltViewModel(activity)

    val mediaViewModel: MediaViewModel = hiltViewModel(activity)

    val isPlaybackReady by mediaViewModel.playbackReady.collectAsStateWithLifecycle()

    val mediaMetadata by mediaViewModel.currentMetadata.collectAsStateWithLifecycle()

    val isEnabled by viewModel.enabled.collectAsStateWithLifecycle()

    val chatPage by viewModel.settings.collectAsStateWithLifecycle()

    val library by currentLibrary()

    val isSystemInDarkTheme = isSystemInDarkTheme()

    val context = LocalContext.current

    // Unlike the two models above, `MainViewModel` is scoped to the nearest owner, and this throws
    // `IllegalStateException` when none is provided.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    val mainModel: MainViewModel = hiltViewModel(owner)

    val requestNotificationPermission by mainModel.permissionStateFlow.collectAsStateWithLifecycle()

    // The check is issued on each recomposition while the flow emits true; when access is granted,
    // `mainModel` is told the dialog was shown.
    if (requestNotificationPermission) {
        checkNotificationPolicyAccess(
            notificationManager = context.notificationManager(),
            context = context,
            onPermissionGranted = {
                mainModel.onNotificationsPermissionDialogShowed()
            },
        )
    }

    // Recomputed only when the library or the dark-theme flag changes; the result is held in
    // state, so readers of `color.value` recompose when it is replaced.
    val color = remember(library, isSystemInDarkTheme) {
        mutableStateOf(library.pickThemeColor(isSystemInDarkTheme))
    }

    // Back presses reaching this handler go to the caller's callback rather than popping
    // `navController`.
    BackHandler(onBack = onBackPressed)

    val isKeyboardExpanded by keyboardAsState()

    val backStackEntry by navController.currentBackStackEntryAsState()

    // False only while the current destination is `BookDetails`; with no back-stack entry yet, the
    // null chain falls through to true. For example, on the Home route it stays true; on
    // `BookDetails` it turns false.
    val isNavigationEnabled by remember {
        derivedStateOf {
            backStackEntry?.destination?.hasRoute(Navigation.BookDetails::class)?.not() ?: true
        }
    }

    // Sheet drag gestures are turned off while `BookDetails` is showing.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetGesturesEnabled = isNavigationEnabled,
    ) {
        AppScaffold(
            modifier = Modifier,
            bottomBar = {
                AnimatedContent(
                    targetState = isEnabled && isKeyboardExpanded.not()
                ) { enabled ->
                    if (enabled) {
                        // The mini player sits directly above the navigation bar; the whole stack
                        // shows only when the bar is enabled and the keyboard is not expanded.
                        Column {
                            // The offset moves the player down 14dp when drawn without changing
                            // its measured size, so it overlaps the top of the navigation bar.
                            BottomMiniPlayer(
                                modifier = Modifier
                                    .offset(y = 14.dp),
                                mediaMetadata = mediaMetadata,
                                context = context,
                                isPlaying = mediaViewModel.isPlaying,
                                isReady = isPlaybackReady,
                                progress = mediaViewModel.progress,
                                accentColor = color.value,
                                onNavigateToPlayerScreen = {
                                    navController.navigate(Navigation.NewAudioPlayer)
                                },
                                onUIEvent = mediaViewModel::onUIEvent,
                            )
                            // `currentTitle` is the settings' `imageUrl`, or null when no settings
                            // have been emitted.
                            BottomNavigationBar(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                navController = navController,
                                accentColor = color.value,
                                currentTitle = chatPage
                                    ?.imageUrl,
                            )
                        }
                    }
                }
            },
            safeInsets = WindowInsets.systemBars,
            content = { paddingValues ->
                // The mini player is shifted down by this amount, so the content gives it back.
                val miniPlayerOffset = remember { 14.dp }
                val viewPadding = PaddingValues(
                    top = paddingValues.calculateTopPadding(),
                    bottom = (paddingValues.calculateBottomPadding() - miniPlayerOffset).coerceAtLeast(0.dp),
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(viewPadding),
                ) {
                    // The box's bottom padding is the scaffold's minus 14dp, clamped at zero:
                    // 120dp becomes 106dp, while 10dp becomes 0dp.
                    DashboardNavigation(
                        modifier = Modifier
                            .fillMaxSize(),
                        navigation = startDestination,
                        navController = navController,
                        onNavigateHome = fun() {
                            // `popBackStack` returns false when nothing was popped; Home is then
                            // pushed so this callback always ends somewhere.
                            if (navController.popBackStack().not()) {
                                navController.navigate(Navigation.Home)
                            }
                        },
                    )
                }
            },
        )
    }
}

/**
 * Shows nothing while the metadata equals `MediaMetadata.EMPTY`; otherwise it shows a clickable
 * strip with artwork, title, chapter name, a play/pause button and a close button. All user
 * actions go out through `onNavigateToPlayerScreen` or `onUIEvent`, and the `Job` each event
 * returns is ignored.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomMiniPlayer(
    modifier: Modifier,
    mediaMetadata: MediaMetadata,
    context: Context,
    isPlaying: Boolean,
    isReady: Boolean,
    progress: Float,
    accentColor: Color,
    onNavigateToPlayerScreen: () -> Unit,
    onUIEvent: KFunction1<UIEvent, Job>,
) {
    // The content switches on a single boolean, so changing from one non-empty track to another
    // does not replay the animation.
    AnimatedContent(
        targetState = mediaMetadata != MediaMetadata.EMPTY,
        modifier = modifier,
        label = "audioPlayerAnim",
    ) { state ->
        if (state) {
            // Keyed on `Unit`, this runs each time the non-empty branch enters composition, such
            // as after metadata goes from `EMPTY` to a track, and not again for later track
            // changes.
            LaunchedEffect(Unit) {
                MediaPlaybackService.startService(context)
            }
            // Null when the metadata has no extras; `getChapter` is resolved inside the
            // `NewAudioParams` scope.
            val chapter = mediaMetadata.extras
                ?.let { with(NewAudioParams) { it.getChapter() } }
            // A tap anywhere on the strip outside the two buttons opens the full player screen.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorsLocal
                    .current.audioPlayerMiniBackgroundColor,
                onClick = { onNavigateToPlayerScreen() },
            ) {
                Row(
                    modifier = Modifier
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The 44dp artwork box draws a progress border in the accent colour, animated
                    // only while playing.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .playerProgressBorder(
                                animate = isPlaying,
                                progress = progress,
                                progressColor = accentColor,
                                shape = RoundedCornerShape(8.dp),
                            ),
                    ) {
                        AsyncImage(
                            model = mediaMetadata.artworkUri,
                            contentDescription = "",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxSize(),
                        )
                    }
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // A missing title shows as an empty line; the title is clipped to one line
                        // with an ellipsis, while the chapter line below has no line limit.
                        Text(
                            text = mediaMetadata.title?.toString() ?: "",
                            style = createTextStyle(
                                jcFontSize = JcFontSize.S,
                                fontWeight = FontWeight.Bold,
                                color = colorsLocal.current
                                    .audioPlayerContentColor,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = chapter?.chapterName ?: "",
                            style = createTextStyle(
                                jcFontSize = JcFontSize.XS,
                                fontWeight = FontWeight.Normal,
                                color = colorsLocal.current
                                    .audioPlayerContentColor,
                            ),
                        )
                    }
                    // Shown as buffering whenever playback is not ready, independent of
                    // `isPlaying`.
                    PlayPauseButton(
                        isPlaying = isPlaying,
                        isBuffering = !isReady,
                        color = accentColor,
                        modifier = Modifier.size(42.dp),
                        onClick = { onUIEvent(UIEvent.PlayPause) },
                    )
                    // Sends `Finish` to the media model; the strip itself stays until the metadata
                    // returns to `EMPTY`.
                    IconButton(
                        onClick = { onUIEvent(UIEvent.Finish) },
                        content = {
                            Icon(
                                modifier = Modifier.size(45.dp),
                                painter = painterResource(
                                    id = R.drawable.icon_close_solid,
                                ),
                                contentDescription = "",
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Derives the current route from the controller's back stack and hands it to `BottomBar`. Taps on
 * any item other than the current one navigate to that item's route.
 */
@Composable
fun BottomNavigationBar(
    modifier: Modifier,
    navController: NavController,
    accentColor: Color,
    currentTitle: String?,
) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    // With no entry or a null route, this falls back to the qualified class name of
    // `NavigationItem.LIBRARY`, so the bar always has a route to highlight.
    val rawRoute = backStackEntry?.destination?.route
        ?: NavigationItem.LIBRARY::class.qualifiedName.orEmpty()
    // Drops any query arguments from the route string: `"a.b.Search?q=x"` becomes `"a.b.Search"`,
    // and a route without "?" is kept whole.
    val route by remember(rawRoute) {
        derivedStateOf {
            rawRoute.substringBefore("?")
        }
    }
    BottomBar(
        modifier = modifier,
        iconColor = colorsLocal.current.iconColor,
        currentRoute = route,
        contentColor = colorsLocal.current.bottomBarContentColor,
        accentColor = accentColor,
        onNavItemClick = { navigationItem ->
            if (navigationItem.route::class.qualifiedName != route) {
                // `launchSingleTop` keeps a second copy of the destination off the top of the
                // stack, and `restoreState` brings back any state previously saved for it; tapping
                // the already-current item skips this call entirely.
                navController.navigate(navigationItem.route) {
                    launchSingleTop = true
                    restoreState = true
                }
            }
        },
        currentTitle = currentTitle,
    )
}
