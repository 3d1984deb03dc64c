/*
 * Reads the loading state from ReaderViewModel and hands the plain Boolean to a stateless
 * composable, which shows a full-screen loader while the value is true.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.calveto.android.reader.core.ReaderViewModel
import com.calveto.ui_components.ui.FullScreenLoading

@Composable
fun ReaderComposeView(
     modifier: Modifier = Modifier,
     viewModel: ReaderViewModel,
) {
     // collectAsState recomposes this function whenever the loading flow emits.
     val isLoading = viewModel.isLoadingState.collectAsState().value
     ReaderComposeViewContent(
          modifier = modifier,
          isLoading = isLoading,
     )
}

@Composable
fun ReaderComposeViewContent(
     modifier: Modifier = Modifier,
     isLoading: Boolean,
) {
     if (isLoading) {
          FullScreenLoading()
     }
}
