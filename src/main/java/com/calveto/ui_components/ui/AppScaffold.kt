/*
 * Wraps the Material Scaffold so that a tap anywhere on its surface clears focus and hides the
 * software keyboard, and passes every other setting through under a shorter name or unchanged. The
 * tap handler is added after the caller's modifier. The window insets, by default the system bars,
 * are handed to Scaffold, so the PaddingValues given to content already allow for them as well as
 * the top and bottom bars.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp

/**
 * Defaults are worked out in parameter order, so drawerContentColor and contentColor follow any
 * background color the caller passes unless they are set too. A null drawerContent means the
 * Scaffold shows no drawer.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    fabPosition: FabPosition = FabPosition.End,
    isDockedFab: Boolean = false,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape = MaterialTheme.shapes.medium,
    drawerElevation: Dp = DrawerDefaults.Elevation,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = contentColorFor(drawerBackgroundColor),
    scrimColor: Color = DrawerDefaults.scrimColor,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    safeInsets: WindowInsets = WindowInsets.systemBars,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Both are read from composition locals. The keyboard controller can be null, so hide() below
    // uses a safe call and is skipped when there is no controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Tapping anywhere outside an input clears focus and hides the keyboard
    val pointerModifier = Modifier.pointerInput(Unit) {
        // Keyed on Unit, so the gesture detector starts once and is not restarted on
        // recomposition. It keeps the focus manager and keyboard controller it captured then.
        detectTapGestures(onTap = {
            focusManager.clearFocus()
            keyboardController?.hide()
        })
    }
    // fabPosition, isDockedFab and scrimColor map onto Scaffold's longer parameter names.
    // safeInsets becomes contentWindowInsets.
    Scaffold(
        modifier = modifier.then(pointerModifier),
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = fabPosition,
        isFloatingActionButtonDocked = isDockedFab,
        drawerContent = drawerContent,
        drawerGesturesEnabled = drawerGesturesEnabled,
        drawerShape = drawerShape,
        drawerElevation = drawerElevation,
        drawerBackgroundColor = drawerBackgroundColor,
        drawerContentColor = drawerContentColor,
        drawerScrimColor = scrimColor,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        content = content,
        contentWindowInsets = safeInsets
    )
}
