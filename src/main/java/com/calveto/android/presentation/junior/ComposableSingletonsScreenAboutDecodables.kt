/*
 * Keeps one shared composable lambda that draws a rounded back arrow at 16.dp, tinted with the
 * fixed JcColors accent color.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.theme.values.JcColors

@Suppress("TestFunctionName", "ClassName")
object ComposableSingletonsScreenAboutDecodables {
    /**
     * The vector's own name is passed as the content description, so accessibility services
     * announce that name.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.ArrowBackIosNew,
            Icons.Rounded.ArrowBackIosNew.name,
            Modifier.size(16.dp),
            JcColors.accentColor
        )
    }
}
