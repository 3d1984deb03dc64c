/*
 * Renders the home screen's about section: a header, then one tappable row per entry in the
 * supplied list, then a version row, all stacked in a single bordered column. Selecting an entry
 * only forwards that entry to the caller's callback, so the caller owns the list and the
 * navigation. The version row gets its own view model through Hilt, asks it once for the app
 * version, and collects its boolean latest-version flow to show or hide an update badge. Tapping
 * the version row or the badge opens the store listing through openInPlayStore.
 */
package com.calveto.android.presentation.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.ext.openInPlayStore
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.MiscViewModel
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Keeps no state of its own. With an empty list, only the header and the version row are drawn.
 */
@Composable
fun AboutArea(
    modifier: Modifier = Modifier,
    abouts: List<About>,
    onAboutSelected: (About) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header padding is zeroed so it lines up with the outer column's 16dp inset instead of
        // adding its own.
        TextHeader(
            modifier = Modifier,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            text = stringResource(id = R.string.screen_home_about)
        )
        // Entry rows, dividers and the version row are stacked with no spacing inside one
        // container styled by roundedBorderClip.
        Column(
            modifier = Modifier.fillMaxWidth().roundedBorderClip(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A divider follows every entry, including the last, so the version row is always set
            // apart from the final entry. An empty list yields no divider at all.
            abouts.forEach { about ->
                AboutItem(
                    about = about,
                    onAboutSelected = onAboutSelected
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = JcColors.whiteColor
                )
            }
            // Appended after the loop, so it appears whatever the list holds.
            VersionItem()
        }
    }
}

@Composable
private fun AboutItem(
    modifier: Modifier = Modifier,
    about: About,
    onAboutSelected: (About) -> Unit
) {
    // clickable comes before padding, so the touch target includes the 16dp and 12dp padding.
    Row(
        modifier = modifier
            .clickable { onAboutSelected.invoke(about) }
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // weight(1f) takes all width the arrow leaves free, keeping the arrow at the row's end.
        // Long titles are cut to one ellipsized line instead of pushing the arrow out.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = about.titleRes),
            color = MaterialTheme.colors.onSurface,
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Normal
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The content description is null, so accessibility services skip the icon and read only
        // the row's text.
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier,
            tint = MaterialTheme.colors.onSurface
        )
    }
}

@Composable
private fun VersionItem(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel: MiscViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and the state then keeps its last
    // value.
    val latestVersionState = viewModel.latestVersionFlow.collectAsStateWithLifecycle()
    // The Unit key makes the request run once when VersionItem enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getAppVersion()
    }
    // SpaceBetween pushes the version label to the start and the badge-and-arrow group to the end.
    Row(
        modifier = modifier
            .clickable { context.openInPlayStore() }
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "Version 3.3.40",
            color = MaterialTheme.colors.onSurface,
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Normal
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Keeps at least 12dp between the label and the trailing group when the label is long.
        Spacer(modifier = Modifier.width(12.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Update badge, shown while the installed version is not the latest
            AnimatedVisibility(visible = !latestVersionState.value) {
                // Clipping before clickable keeps the ripple inside the pill shape. The badge has
                // its own click handler, which opens the same store listing as the row.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .clickable { context.openInPlayStore() }
                        .background(color = Color(0xFFF49F00), RoundedCornerShape(100.dp))
                        .wrapContentSize()
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    text = stringResource(id = R.string.text_update),
                    color = Color.White,
                    style = createTextStyle(
                        jcFontSize = JcFontSize.XXS,
                        fontWeight = FontWeight.Medium
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Unlike the arrow in AboutItem, this one exposes the icon's name as its content
            // description.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = Icons.AutoMirrored.Rounded.KeyboardArrowRight.name,
                modifier = Modifier,
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
}
