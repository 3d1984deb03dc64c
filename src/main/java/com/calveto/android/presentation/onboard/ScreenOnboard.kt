/*
 * Renders the first screen of onboarding: a centred column of logo, message and two actions, drawn
 * over the app background inside a scaffold that respects the safe-drawing insets. The screen
 * holds no state beyond the column's scroll position. Each action just invokes the caller's
 * callback, so the navigation target of each button is chosen by whoever hosts this screen. A
 * screen view named "Onboard" is also reported to tracking.
 */
package com.calveto.android.presentation.onboard

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calveto.android.googleplay.R
import com.calveto.ui_components.AppBackground
import com.calveto.ui_components.components.Logo
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.jcTextButton
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Both callbacks are passed straight to the button onClick handlers, so each tap calls the
 * matching callback once, with no argument and no check.
 */
@Composable
internal fun ScreenOnboard(
    onSetupCodeClicked: () -> Unit,
    onAddLibraryClicked: () -> Unit,
) {
    val activity = LocalContext.current as ComponentActivity
    BackHandler(enabled = false) {
        activity.finish()
    }

    GAScreenView(screenName = "Onboard")

    // The safe-drawing insets cover system bars, display cutouts and the keyboard, so the scaffold
    // can keep content out from under them.
    AppScaffold(
        safeInsets = WindowInsets.safeDrawing
    ) {
        // A Box stacks its children in order, so the background emitted first is drawn beneath the
        // column that follows.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            AppBackground()
            // Padding comes after verticalScroll, so the 96dp top and bottom space sits inside the
            // scrolling content and scrolls with it. On a short screen the column scrolls instead
            // of being clipped, and when it fits, the column is centred in the Box.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize()
                    .verticalScroll(
                        state = rememberScrollState()
                    )
                    .padding(
                        horizontal = 24.dp,
                        vertical = 96.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Logo(Modifier)

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.screen_onboard_message),
                    style = createTextStyle(
                        JcFontSize.SM,
                        fontWeight = FontWeight.Medium
                    ),
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center
                )

                // Kotlin's uppercase() is locale-invariant, so the label is cased the same in
                // every locale. With 100dp of horizontal padding the button is sized by its text
                // plus padding rather than by the screen width.
                jcButton(
                    modifier = Modifier,
                    text = stringResource(id = R.string.screen_onboard_add_new_library).uppercase(),
                    contentPadding = PaddingValues(
                        horizontal = 100.dp,
                        vertical = 14.dp
                    ),
                    onClick = onAddLibraryClicked,
                )

                // Modifier.scale is applied at draw time, so the 1.6x arrow looks larger without
                // enlarging its layout slot, and it may overflow the button's measured bounds.
                jcTextButton(
                    modifier = Modifier,
                    text = stringResource(id = R.string.screen_onboard_setup_code),
                    color = MaterialTheme.colors.onBackground,
                    trailingContent = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_forward),
                            tint = MaterialTheme.colors.secondary,
                            contentDescription = "",
                            modifier = Modifier
                                .scale(1.6f)
                        )
                    },
                    onClick = onSetupCodeClicked,
                )
            }
        }
    }
}
