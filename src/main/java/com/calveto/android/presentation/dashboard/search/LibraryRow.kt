/*
 * Renders one selectable library entry as a circular check box, the library name and the library
 * logo at the end. Clicking the row and clicking the check box both call onLibrarySelected with
 * the same library. The row never toggles anything itself, so the caller must update the selected
 * value. The caller's modifier is applied to the name text, not to the row.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calveto.android.core.ui.LibraryLogo
import com.calveto.android.domain.Library
import com.calveto.ui_components.ui.CircleCheckBox
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun LibraryRow(
    modifier: Modifier = Modifier,
    selected: Boolean,
    library: Library,
    onLibrarySelected: (Library) -> Unit,
) {
    // Padding is applied before clickable, so the outer 10dp margin does not respond to taps.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .clickable { onLibrarySelected(library) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The check box has its own onClick, so a tap on it calls the same callback as a tap on
        // the row.
        CircleCheckBox(
            checked = selected,
            onClick = { onLibrarySelected(library) },
        )
        // weight(1f) makes the name take up the remaining width, which pushes the logo to the end.
        // Long names are not limited to one line here.
        Text(
            text = library.name,
            modifier = modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(vertical = 6.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Normal,
            ),
        )
        // The logo has a fixed 28dp size, so its width stays the same whatever the length of the
        // name.
        LibraryLogo(
            modifier = Modifier
                .size(28.dp),
            library = library,
        )
    }
}
