/*
 * Draws the add-library button label from the screen_home_btn_add_library string as bold,
 * extra-small text in the primary color.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

internal object HomeLibrariesButtonContent {
    /**
     * Declared on RowScope so it can only be called from a Row-based content slot, such as a
     * button's, which matches the RowScope lambda that holds it.
     */
    @Composable
    fun RowScope.content() {
        Text(
            text = stringResource(R.string.screen_home_btn_add_library),
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Bold,
                color = JcColors.primaryColor
            )
        )
    }
}
