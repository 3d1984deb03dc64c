/*
 * Renders a "my libraries" header with an add button above a rounded, bordered list of libraries,
 * where each row shows a check circle, the library name and its logo. Selection state is owned by
 * the caller: selectedLibraryId decides which row is checked, and taps are only reported through
 * onLibrarySelected, never stored here. The add button simply forwards to onAddLibraryClicked.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.core.ui.LibraryLogo
import com.calveto.android.domain.Library
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.CircleCheckBox
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun HomeLibraries(
    modifier: Modifier = Modifier,
    libraries: List<Library>,
    selectedLibraryId: Int?,
    onLibrarySelected: (Library) -> Unit,
    onAddLibraryClicked: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextHeader(
                text = stringResource(R.string.screen_home_my_libraries),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                modifier = Modifier.weight(1f),
            )
            TextButton(
                onClick = onAddLibraryClicked,
                modifier = Modifier,
                content = { AddLibraryLabel() },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = JcColors.primaryColor,
                ),
            )
        }
        // Clipping to the 12 dp rounded shape keeps row backgrounds and click ripples inside the
        // rounded corners.
        Column(
            modifier = Modifier
                .roundedBorderClip()
                .clip(RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            libraries.forEach {
                // A null id checks no row; otherwise every library whose id equals it is checked,
                // e.g. selectedLibraryId 7 checks only rows with id 7.
                val isItemSelected = selectedLibraryId != null && it.id == selectedLibraryId
                LibraryItem(
                    library = it,
                    selected = isItemSelected,
                    onLibrarySelected = onLibrarySelected
                )
                // A divider follows every item, including the last one, so a line also appears
                // under the final row; an empty list draws nothing inside the bordered column.
                Divider(
                    color = JcColors.whiteColor,
                    thickness = 1.dp,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
private fun AddLibraryLabel() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add library",
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(R.string.screen_my_library_add_library_label),
            style = createTextStyle(JcFontSize.M, FontWeight.SemiBold)
        )

    }
}


/**
 * Both the whole row and the check circle call onLibrarySelected with the same library, so a tap
 * anywhere reports it, and tapping an already checked row fires the callback again since nothing
 * here toggles it off.
 */
@Composable
private fun LibraryItem(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    library: Library,
    onLibrarySelected: (Library) -> Unit,
) {
    Row(
        modifier = modifier
            .clickable {
                onLibrarySelected(library)
            }
            .padding(vertical = 12.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        CircleCheckBox(
            checked = selected,
            onClick = {
                onLibrarySelected(library)
            }
        )
        // The name is capped at two lines with an ellipsis, and weight 1 makes it absorb spare
        // width so the 32 dp logo stays at the right edge.
        Text(
            text = library.name,
            color = MaterialTheme.colors.onSurface,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = createTextStyle(JcFontSize.XS, FontWeight.Medium),
            modifier = Modifier.weight(1f)
        )
        LibraryLogo(
            library = library,
            modifier = Modifier.size(32.dp),
        )
    }
}
