/*
 * Holds ready-made composable lambdas for the onboarding screens, grouped in nested objects by
 * screen. Each is a val, so it is built once when its object is first touched and the same
 * instance is handed out on every use. Those that call stringResource can only run inside a
 * composition.
 */
package com.calveto.android.presentation.onboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.values.JcColors

internal object ComposableSingletonsOnboard {

    object ScreenAddLibraryKt {
        /**
         * The RowScope receiver lets this be passed to a slot that expects Row-scoped content.
         */
        val searchBoxLambda: @Composable RowScope.() -> Unit = {
            Text(stringResource(id = R.string.hint_search_library))
        }
        val backIconLambda: @Composable () -> Unit = {
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, "")
        }
        val qrIconLambda: @Composable () -> Unit = {
            Icon(Icons.Rounded.QrCodeScanner, "")
        }
        val addLibraryTextLambda: @Composable () -> Unit = {
            Text(text = stringResource(R.string.screen_onboard_add_new_library))
        }
    }

    object ScreenOnboardKt {
        val nextIconLambda: @Composable () -> Unit = {
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, "", modifier = Modifier)
        }
    }

    object ScreenSetupCodeKt {
        val titleLambda: @Composable () -> Unit = {
            Text(stringResource(id = R.string.screen_setup_code_title))
        }
        val closeIconLambda: @Composable () -> Unit = {
            Icon(imageVector = Icons.Rounded.Close, contentDescription = "", tint = JcColors.borderColor)
        }
        /**
         * Renders ScreenSetupCode with empty callbacks, so navigating to login or closing has no
         * effect here.
         */
        private val setupContentLambda: @Composable () -> Unit = {
            ScreenSetupCode(onNavigateToLogin = { }, onClosedClicked = { })
        }
    }
}
