package com.calveto.android.presentation.audio.two

import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaMetadata
import com.calveto.android.core.ui.dialogs.DeleteAudiobookConfirmationDialog
import com.calveto.android.domain.audio.AudiobookDownloadStateUi
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.UiState
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.AudioPlayerSheetType
import com.calveto.android.presentation.audio.NewAudioPlayerOnboarding
import com.calveto.android.presentation.audio.data.NewAudioParams
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent.PlayPause
import com.calveto.android.viewmodel.UIEvent.SwitchChapter
import com.calveto.ui_components.buttonShape
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.FullScreenLoading
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenAudioPlayerNew(
    bookInfo: NewAudioBook,
    mediaMetadata: MediaMetadata,
    viewModel: MediaViewModel,
    toDownloadsScreen: () -> Unit,
    onNavigate: (NewAudioBook) -> Unit,
    upPress: () -> Unit,
    onReturnLoanClicked: (NewAudioBook) -> Unit
) {
}
