/*
 * Renders a search box with two dropdown panels under it: one for query suggestions and one for
 * library choices. The caller owns the query text and both visibility flags, and receives every
 * edit, dismissal and submit through callbacks. The column measures its own size after layout and
 * keeps it in local state. That size sets the width of both dropdowns and their maximum height.
 * The current library's logo appears beside the caller's leading icon, and tapping it asks the
 * caller to open the library list.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.calveto.android.core.ui.LibraryLogo
import com.calveto.android.domain.Library
import com.calveto.android.ext.currentLibrary
import com.calveto.android.reader.wheelers.ui.reader.SearchBoxNew
import com.calveto.android.core.ui.DropdownMenuComponent
import com.calveto.ui_components.ui.theme.colorsLocal

/**
 * Holds no query or visibility state of its own, so the caller must flip isSuggestionsVisible and
 * isLibrariesVisible in response to the callbacks for the panels to open or close.
 */
@Composable
fun AutoCompleteText(
    modifier: Modifier = Modifier,
    keyword: String,
    backgroundColor: Color = colorsLocal.current.primarySearchBoxBackgroundColor,
    onQueryChanged: (String) -> Unit,
    isSuggestionsVisible: Boolean = false,
    isLibrariesVisible: Boolean = false,
    onDismissSuggestion: () -> Unit,
    onDismissLibrary: () -> Unit,
    onSwitchLibrary: () -> Unit,
    onDone: (query: String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    leadingIcon: @Composable (RowScope.() -> Unit)? = null,
    suggestionContent: @Composable ColumnScope.() -> Unit,
    libraryContent: @Composable ColumnScope.() -> Unit,
) {
    // When this is null, no logo is drawn, so there is no way to call onSwitchLibrary from this
    // box.
    val library: Library? by currentLibrary()
    val focusManager = LocalFocusManager.current

    // Starts at Size.Zero until the first layout pass, so the first frame gives the dropdowns zero
    // size and a height limit of screen height minus 20dp (e.g. 800dp - 20dp = 780dp).
    var size by remember {
        mutableStateOf(Size.Zero)
    }
    val density = LocalDensity.current

    val configuration = LocalConfiguration.current

    // Space left in the window below the search box, used as the dropdown extent
    val autoCompleteTextDropDownWidth = remember(size) {
        // Example: with an 800dp screen, density 3 and a measured height of 132px (44dp), the
        // limit is 800 - (44 + 20) = 736dp. Because the remember key is only size, this is not
        // recomputed when density or configuration change alone.
        with(density) { configuration.screenHeightDp.dp - (size.height.toDp() + 20.dp) }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.TopCenter)
            .onGloballyPositioned { layoutCoordinates ->
                if (layoutCoordinates.isAttached) {
                    // Writing this state recomposes the composable and recalculates the dropdown
                    // height limit.
                    size = layoutCoordinates.size.toSize()
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchBoxNew(
            modifier = Modifier.fillMaxWidth().height(44.dp),
            hint = {},
            query = keyword,
            backgroundColor = backgroundColor,
            onQueryChanged = onQueryChanged,
            onClearQuery = { // hide autocomplete text
                onQueryChanged("")
                focusManager.clearFocus()
            },
            onFocusChanged = onFocusChanged,
            innerPadding = 6.dp,
            startPadding = 10.dp,
            endPadding = 10.dp,
            onDone = onDone,
            leadingIcon = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The caller's icon comes first, then the library logo, spaced 8dp apart.
                    leadingIcon?.invoke(this)
                    library?.let {
                        // Clicks are turned off while the library list is showing, so tapping the
                        // logo again cannot call onSwitchLibrary a second time.
                        LibraryLogo(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(CircleShape)
                                .clickable(
                                    enabled = !isLibrariesVisible,
                                ) {
                                    onSwitchLibrary()
                                },
                            library = it,
                        )
                    }
                }
            },
        )
        // Both panels take the same measured size and height limit. Each opens only from its own
        // flag, so both can be open at once if the caller sets both flags.
        DropdownMenuComponent(
            expanded = isSuggestionsVisible,
            size = size,
            maxHeight = autoCompleteTextDropDownWidth,
            onDismiss = {
                onDismissSuggestion()
            },
            content = suggestionContent,
        )
        DropdownMenuComponent(
            expanded = isLibrariesVisible,
            size = size,
            maxHeight = autoCompleteTextDropDownWidth,
            onDismiss = {
                onDismissLibrary()
            },
            content = libraryContent,
        )
    }
}
