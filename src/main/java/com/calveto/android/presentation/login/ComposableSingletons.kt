/*
 * Holds two composable lambdas for the login screen, a close icon tinted with the theme border
 * color and a text label, created once as object fields and reused rather than rebuilt by each
 * caller.
 */
package com.calveto.android.presentation.login

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.values.JcColors

internal object ComposableSingletons {
    val closeIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "",
            tint = JcColors.borderColor,
        )
    }

    /**
     * The label is looked up inside the lambda, so it follows the resources current at
     * composition.
     */
    val addLibraryText: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.login_add_library),
        )
    }
}
