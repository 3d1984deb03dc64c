/*
 * Holds reusable composable lambdas for a top bar: a localized contact-library title and a back
 * arrow that flips for right-to-left layouts.
 */
package com.calveto.android.presentation.feedback

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R

public object ComposableSingletonsScreenContactLibrary {
  /**
   * The string resource is resolved during composition, so it follows the current locale.
   */
  public val titleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.screen_home_contact_library))
  }

  public val backIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "")
  }
}
