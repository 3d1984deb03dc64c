/*
 * Renders a bordered, rounded list of libraries where each row shows a circular check box, the
 * library name and its logo. OnlineLibraries walks the list and hands each entry to LibraryItem
 * with the same selection callback. Selection is not stored here: the caller passes
 * currentLibraryId and must update it for the check to move.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calveto.android.core.ui.LibraryLogo
import com.calveto.android.domain.Library
import com.calveto.ui_components.ui.CircleCheckBox
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

@Composable
fun OnlineLibraries(
    libraries: List<Library>,
    currentLibraryId: Int?,
    onLibrarySelected: (Library) -> Unit,
) {
    // The clip keeps row click ripples inside the 12.dp rounded corners that the border draws.
    Column(
      modifier =
        Modifier
          .border(1.dp, JcColors.borderPrimaryDim, RoundedCornerShape(12.dp))
          .clip(RoundedCornerShape(12.dp)),
      horizontalAlignment = Alignment.Start,
    ) {
        // An empty list draws only the outline. A null currentLibraryId leaves every row
        // unchecked, and rows sharing an id are all checked. A divider follows every row,
        // including the last.
        libraries.forEach { library ->
            LibraryItem(
              isChecked = currentLibraryId != null && library.id == currentLibraryId,
              library = library,
              onLibrarySelected = onLibrarySelected,
            )
            Divider(
              modifier = Modifier.fillMaxWidth(),
              color = JcColors.borderPrimaryDim,
              thickness = 1.dp,
            )
        }
    }
}

@Composable
private fun LibraryItem(
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    library: Library,
    onLibrarySelected: (Library) -> Unit,
) {
    // Because clickable comes before padding, the padded area is tappable too.
    Row(
      modifier =
        modifier
          .clickable { onLibrarySelected(library) }
          .padding(horizontal = 16.dp, vertical = 12.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Tapping the box calls the same callback as the row. It does not toggle, so tapping a
        // checked row reports that library again.
        CircleCheckBox(
          checked = isChecked,
          onClick = { onLibrarySelected(library) },
        )
        // The weight gives the name all leftover width, which keeps the logo at the end.
        Text(
          text = library.name,
          modifier = Modifier.weight(1f),
          color = MaterialTheme.colors.onSurface,
          style =
            jcTextStyle(
              size = JcFontSize.XS,
              fontWeight = FontWeight.Medium,
            ),
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
        )

        LibraryLogo(
          modifier = Modifier.size(32.dp),
          library = library,
        )
    }
}
