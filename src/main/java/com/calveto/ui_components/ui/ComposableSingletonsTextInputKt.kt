/*
 * Provides one shared composable that draws an error message under an 8 dp spacer, or nothing when
 * the error is null.
 */
package com.calveto.ui_components.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

internal object ComposableSingletonsTextInputKt {
  /**
   * The AnimatedContentScope receiver fits it as AnimatedContent's content, which supplies the
   * current target state as the error.
   */
  val errorHintLambda: @Composable AnimatedContentScope.(String?) -> Unit = { error: String? ->
    if (error != null) {
      Column {
        Spacer(modifier = Modifier.size(8.dp))
        Text(
          text = error,
          modifier = Modifier,
          color = JcColors.greenColor,
          style = createTextStyle(JcFontSize.XS, FontWeight.Medium)
        )
      }
    }
  }
}
