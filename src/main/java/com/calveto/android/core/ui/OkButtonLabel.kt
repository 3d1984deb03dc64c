/*
 * Provides the localized OK label for buttons as a RowScope extension, so it can only be called
 * inside a Row-scoped content lambda.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

object OkButtonLabel {
    @Composable
    fun RowScope.composeOkLabel() {
        // Centered text in size S with medium weight; the plain Modifier adds no layout changes.
        Text(
            text = stringResource(id = R.string.btn_ok),
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = createTextStyle(jcFontSize = JcFontSize.S, fontWeight = FontWeight.Medium),
        )
    }
}
