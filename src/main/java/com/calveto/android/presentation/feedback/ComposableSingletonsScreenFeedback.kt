/*
 * Holds composable lambdas for the feedback screen: a localized title, an auto-mirrored back arrow
 * and a private lambda that renders ScreenFeedback.
 */
package com.calveto.android.presentation.feedback

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R

public object ComposableSingletonsScreenFeedback {
  public val titleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.screen_home_feedback))
  }

  public val backIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "")
  }

  /**
   * Calls ScreenFeedback with a null topic and book name and with callbacks that do nothing, so
   * navigating or going back has no effect here.
   */
  private val screenLambda: @Composable () -> Unit = {
    ScreenFeedback(
      topic = null,
      bookName = null,
      toPlayerScreen = {},
      onBack = {},
    )
  }
}
