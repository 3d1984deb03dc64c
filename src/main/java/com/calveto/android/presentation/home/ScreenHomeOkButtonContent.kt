/*
 * Draws the OK button label from the btn_ok string: centred, semi-bold, small-size text in the
 * primary color.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

internal object ScreenHomeOkButtonContent {
    @Composable
    fun RowScope.content() {
        Text(
            text = stringResource(id = R.string.btn_ok),
            modifier = Modifier,
            color = JcColors.primaryColor,
            textAlign = TextAlign.Center,
            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}
