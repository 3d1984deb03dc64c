package com.calveto.ui_components.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.CenterAlignedTopAppBarContent
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.composition.LocalLibraryInfo

/**
 * Colours of a top bar: the theme's surface, or the current library's colour.
 */
enum class TopBarType {
    Default,
    Themed,
}

/**
 * Material 3 scaffold of the kit's screens.
 */
@Composable
fun AppScaffold3(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(modifier = modifier, topBar = topBar, content = content)
}

/**
 * Material 3 top bar with the title centred between the navigation icon and the actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextHeader3(
    modifier: Modifier = Modifier,
    type: TopBarType = TopBarType.Default,
    title: String,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    val colors = when (type) {
        TopBarType.Default -> TopAppBarDefaults.centerAlignedTopAppBarColors()
        TopBarType.Themed -> TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = LocalLibraryInfo.current.color,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        )
    }
    CenterAlignedTopAppBar(
        title = CenterAlignedTopAppBarContent {
            Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = colors,
    )
}

/**
 * Material 3 modal sheet in the app's bottom-sheet colours.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet3(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = colorsLocal.current.bottomSheetBackgroundColor,
        contentColor = colorsLocal.current.bottomSheetContentColor,
        content = content,
    )
}

/**
 * Sheet body with the theme's large shape on the top corners only, kept clear of the navigation
 * bar.
 */
@Composable
fun SheetSurface3(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.large.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
        color = colorsLocal.current.bottomSheetBackgroundColor,
        contentColor = colorsLocal.current.bottomSheetContentColor,
    ) {
        Column(modifier = Modifier.navigationBarsPadding(), content = content)
    }
}
