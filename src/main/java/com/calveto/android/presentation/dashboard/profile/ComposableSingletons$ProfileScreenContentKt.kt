/*
 * Keeps the profile settings title as a single shared composable lambda that reads its text from
 * string resources.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R

object `ComposableSingletons$ProfileScreenContentKt` {
    val profileSettingTitle: @Composable () -> Unit = {
        Text(
            stringResource(R.string.title_profile_setting)
        )
    }
}
