/*
 * Builds the reader screen's top app bar in Compose. ReaderTopBar reads reader state from the view
 * model and the connectivity state, derives two visibility flags and passes them to the stateless
 * ReaderTopBarContent, which draws a centered bar with a divider under it. Every button only
 * forwards a ReaderTopBarIntent to the caller's onIntent, so the caller decides what each tap
 * does. ReaderTopBarActions lays out the action icons, and the preview renders the content with
 * both flags off.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.calveto.android.R
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.presentation.audio.RateTitleBubble
import com.calveto.android.reader.core.ReaderViewModel
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.m3.AppTheme3

@Composable
fun ReaderTopBar(
    modifier: Modifier = Modifier,
    viewModel: ReaderViewModel,
    onIntent: (ReaderTopBarIntent) -> Unit
) {
    // The State object is kept rather than delegated, so the derivedStateOf blocks below read
    // .value and recompute when the reader state emits.
    val readerState = viewModel.readerState.collectAsState()
    val connectionState = connectivityState()
    // remember has no keys, but derivedStateOf tracks readerState.value itself. For example,
    // isPreview true gives canReturn false, which hides the return button.
    val canReturn by remember { derivedStateOf { !readerState.value.isPreview } }
    // Both conditions must hold. If immersive reading is enabled but the connection is
    // unavailable, the result is false and the immersive icon is hidden.
    val shouldShowImmersiveReader by remember(readerState.value, connectionState.value) {
        derivedStateOf {
            readerState.value.isImmersiveReaderEnabled && connectionState.value.isAvailable
        }
    }
    AppTheme3 {
        ReaderTopBarContent(
            modifier = modifier,
            canReturnBook = canReturn,
            shouldShowImmersiveReader = shouldShowImmersiveReader,
            onIntent = onIntent
        )
    }
}

@Composable
fun RowScope.ReaderTopBarActions(
    canReturnBook: Boolean,
    shouldShowImmersiveReader: Boolean,
    onIntent: (ReaderTopBarIntent) -> Unit
) {
    Row {
        // AnimatedVisibility animates the icon in and out as the flag changes, instead of removing
        // it at once.
        AnimatedVisibility(visible = shouldShowImmersiveReader) {
            IconButton(onClick = { onIntent(ReaderTopBarIntent.ImmersiveReader) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_hd),
                    contentDescription = stringResource(
                        id = R.string.immersive_reading
                    )
                )
            }
        }
        // Search has no condition and is always shown, between the two optional icons.
        IconButton(onClick = { onIntent(ReaderTopBarIntent.Search) }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = stringResource(
                    id = R.string.search
                )
            )
        }
        // Hidden while the reader state is in preview mode, since canReturnBook is the negation of
        // isPreview.
        AnimatedVisibility(visible = canReturnBook) {
            IconButton(onClick = { onIntent(ReaderTopBarIntent.ReturnLoan) }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_fold),
                    contentDescription = stringResource(
                        id = com.calveto.ui_components.R.string.book_card_button_return
                    )
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderTopBarContent(
    modifier: Modifier,
    canReturnBook: Boolean,
    shouldShowImmersiveReader: Boolean,
    onIntent: (ReaderTopBarIntent) -> Unit
) {
    // The Column gets a plain Modifier, so the caller's modifier applies only to the app bar
    // inside it, not to the divider.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val appColors = colorsLocal.current
        // Starts from the default top app bar colors and overrides only the container and action
        // icon colors, so the title and navigation icon keep their default colors.
        val colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = appColors.bottomBarBackgroundColor,
            actionIconContentColor = appColors.materialColors.onSurface
        )
        // The title slot holds a rating bubble, and tapping it emits RateTitle.
        CenterAlignedTopAppBar(
            title = {
                RateTitleBubble(
                    bubbleColor = appColors.audioChaptersBackgroundColor,
                    textColor = appColors.audioPlayerContentColor
                ) { onIntent(ReaderTopBarIntent.RateTitle) }
            },
            modifier = modifier,
            navigationIcon = {
                IconButton(onClick = { onIntent(ReaderTopBarIntent.OnBack) }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription =
                            stringResource(id = R.string.back)
                    )
                }
            },
            actions = {
                ReaderTopBarActions(
                    canReturnBook = canReturnBook,
                    shouldShowImmersiveReader = shouldShowImmersiveReader,
                    onIntent = onIntent
                )
            },
            colors = colors
        )
        // Sits directly under the bar because the Column stacks its children from the top.
        HorizontalDivider()
    }
}

@Composable
@Preview
private fun ReaderTopBarPreview() {
    // Both flags are false here, so only the search action is shown next to the back button and
    // title.
    AppTheme3 {
        ReaderTopBarContent(
            modifier = Modifier,
            canReturnBook = false,
            shouldShowImmersiveReader = false,
            onIntent = {}
        )
    }
}
