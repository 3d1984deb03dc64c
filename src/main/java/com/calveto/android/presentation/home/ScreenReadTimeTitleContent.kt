/*
 * Draws the read-time screen's title as a plain Text using the screen_read_time_title string and
 * the default text style.
 */
package com.calveto.android.presentation.home

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R

internal object ScreenReadTimeTitleContent {
    @Composable
    fun content() {
        Text(text = stringResource(id = R.string.screen_read_time_title))
    }
}
