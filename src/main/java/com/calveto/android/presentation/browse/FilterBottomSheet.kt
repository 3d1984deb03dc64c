/*
 * Shows one filter's facets in a bottom sheet: a header with the filter name and a close icon,
 * above a bordered, height-capped scrolling list. FilterBottomSheet lays out the sheet, and
 * FacetItem draws each facet row, nesting its sub-facets beneath it when expanded. Every row tap
 * goes through onFacetClicked, which toggles expansion for facets with children and hands the
 * facet to the caller's onFilterChanged. Row tint and check mark come from the facet's hasFacet
 * and isSelected states.
 */
package com.calveto.android.presentation.browse

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.domain.Facet
import com.calveto.android.domain.Filter
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.viewmodel.hasFacet
import com.calveto.android.viewmodel.isSelected
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun FilterBottomSheet(
    filter: Filter,
    onFilterChanged: (Facet) -> Unit,
    onClosedClicked: () -> Unit
) {
    val config = LocalConfiguration.current
    // The facet list is capped at 70% of the screen height
    val sheetHeight by remember { mutableStateOf((config.screenHeightDp * .7f).dp) }
    sheetColumn(modifier = Modifier.fillMaxWidth()) {
        TextHeader(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
            text = filter.name,
            actions = arrayOf({
                // The close icon is the header's only action; tapping it just calls
                // onClosedClicked, so dismissing the sheet is up to the caller.
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable { onClosedClicked() },
                    tint = colorsLocal.current.bottomSheetContentColor
                )
            })
        )
        // Modifier order matters here: the height cap sits outside the padding, so the padding
        // counts against it. Border and clip come after the padding, so the rounded outline sits
        // inside the margins, and clip keeps rows and dividers within its corners.
        LazyColumn(
            modifier = Modifier
                .heightIn(max = sheetHeight)
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .padding(bottom = 24.dp)
                .border(width = 1.dp, color = JcColors.whiteColor, shape = RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // Only top-level facets become lazy items; an expanded parent draws its whole subtree
            // inside its own item.
            items(filter.facets) {
                FacetItem(
                    Modifier.fillMaxWidth(),
                    it,
                    onFacetSelected = { facet -> onFilterChanged(facet) }
                )
            }
        }
    }
}

@Composable
private fun FacetItem(modifier: Modifier, facet: Facet, onFacetSelected: (Facet) -> Unit) {
    val headerColor = currentHeaderColor()
    val isFacetSelected = facet.isSelected()
    val hasFacet = facet.hasFacet()
    // A row starts expanded only if hasFacet is true and it has children. remember has no key, so
    // later changes to hasFacet do not expand or collapse it again.
    val isExpanded = remember { mutableStateOf(hasFacet.value && facet.subFacet.isNotEmpty()) }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .clickable { onFacetClicked(facet, onFacetSelected, isExpanded) }
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                // Nested facets are indented by their level
                .padding(start = (facet.level * 16).dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label tint follows hasFacet, while the check mark below follows isSelected, so a
            // row can be tinted without a check or checked without a tint.
            Text(
                text = facet.displayLabel(),
                modifier = Modifier.weight(1f),
                color = if (hasFacet.value) headerColor.value else colorsLocal.current.bottomSheetContentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = createTextStyle(jcFontSize = JcFontSize.S, fontWeight = FontWeight.Medium)
            )
            if (isFacetSelected.value) {
                Icon(imageVector = Icons.Rounded.Check, contentDescription = null, tint = headerColor.value)
            }
        }
        Divider(color = JcColors.whiteColor)
        // Children recurse with a bare Modifier rather than fillMaxWidth. Each child adds its own
        // divider and is indented from its own level.
        if (isExpanded.value) {
            facet.subFacet.forEach { subFacet ->
                FacetItem(Modifier, subFacet, onFacetSelected)
            }
        }
    }
}

/**
 * A leaf facet is only forwarded. A parent first flips its expansion and is then forwarded too, so
 * tapping a parent both shows or hides its children and reports the parent to the caller.
 */
private fun onFacetClicked(facet: Facet, onFacetSelected: (Facet) -> Unit, isExpanded: MutableState<Boolean>) {
    if (facet.subFacet.isEmpty()) {
        onFacetSelected(facet)
    } else {
        isExpanded.value = !isExpanded.value
        onFacetSelected(facet)
    }
}
