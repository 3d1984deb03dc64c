/*
 * Shows the audiobooks stored on the device and lets the user delete a chosen set of them.
 * ScreenDownloadedAudiobooks draws only the header bar. DownloadedAudiobooks gets the download
 * view model and subscribes to its list of downloads. It then subscribes to each entry for its
 * Content and draws one DownloadedAudiobookItem per loaded Content. Three pieces of remembered
 * state drive the footer total and the delete button: the selection map, the running stored total
 * and the set of counted ids.
 */
package com.calveto.android.presentation.download

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.calveto.android.core.components.currentHeaderColor
import com.calveto.android.core.ui.AppScaffold
import com.calveto.android.core.ui.JcButton
import com.calveto.android.core.ui.showTextHeader
import com.calveto.android.ext.formatSize
import com.calveto.android.ext.subscribeAsState
import com.calveto.android.theme.values.JcColors
import com.calveto.android.tracking.TrackEvent
import com.calveto.android.viewmodel.AudioDownloadViewModel
import io.audioengine.mobile.Content

/**
 * Draws a scaffold whose header carries a title and a white back arrow; tapping the arrow calls
 * onCloseClicked.
 */
@Composable
fun ScreenDownloadedAudiobooks(
    onCloseClicked: () -> Unit
) {
    val themeColor = currentHeaderColor()

    TrackEvent(screenName = "Downloaded Audiobooks")

    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            showTextHeader(
                padding = PaddingValues(16.dp),
                color = themeColor.value,
                title = "Downloaded Audiobooks",
                navigationIcon = {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier.clickable { onCloseClicked() }
                    )
                },
                contentColor = Color.White
            )
        },
        content = {

        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DownloadedAudiobooks(
    modifier: Modifier
) {
    // hiltViewModel is given an explicit owner so the view model is scoped to the nearest
    // ViewModelStoreOwner; without one, this fails here with a clear message.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = hiltViewModel<AudioDownloadViewModel>(viewModelStoreOwner)
    val themeColor = currentHeaderColor()

    // Starts as an empty list until the first emission; each element is itself subscribed below to
    // get its Content.
    val audioBooks by viewModel.getDownloadedEbook().subscribeAsState(emptyList()) {}

    // Keyed by content id, so a book is selected at most once; being snapshot state, changes
    // recompose the footer text and the button.
    val selectedContents = remember { mutableStateMapOf<String, Content>() }

    // Only rows that have been composed at least once add to this, so it grows as the user scrolls
    // new rows into view.
    var totalStore by remember { mutableStateOf(0L) }

    // Content ids whose size is already part of totalStore.
    val countedIds = remember { mutableSetOf<String>() }

    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // weight(1f) lets the list take the height left over, which keeps the footer text and
        // button below it.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // The pinned header has a surface background so rows scrolling beneath it do not show
            // through; stickyHeader is why the function opts in to ExperimentalFoundationApi.
            stickyHeader {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Audiobook",
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )

                    // The 120dp width matches the size column in DownloadedAudiobookItem, so the
                    // heading lines up with the sizes.
                    Text(
                        text = "Stored",
                        modifier = Modifier.width(120.dp),
                        color = themeColor.value,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )
                }
            }

            // With no downloads, a single blank item follows the header.
            if (audioBooks.isNotEmpty()) {
                items(audioBooks) { audioBook ->
                    val content by audioBook.subscribeAsState(null) {}

                    // While an entry's Content is still null, the row draws nothing, not even a
                    // divider, and adds nothing to totalStore.
                    content?.let { audioContent ->
                        // Each shown item adds its size to the stored total
                        LaunchedEffect(Unit) {
                            // The effect is keyed on Unit, so it runs once per time this item
                            // enters composition; countedIds keeps an item scrolled out of the
                            // LazyColumn and back in from adding its size again, so the total is
                            // a sum of distinct books.
                            if (countedIds.add(audioContent.id)) totalStore += audioContent.size
                        }

                        // The checked state is read from selectedContents, not kept in the row, so
                        // boxes clear when the delete action empties the map.
                        DownloadedAudiobookItem(
                            content = audioContent,
                            selectedContents.containsKey(audioContent.id),
                            onCheckChange = {
                                if (selectedContents.containsKey(audioContent.id)) {
                                    selectedContents.remove(audioContent.id)
                                } else {
                                    selectedContents[audioContent.id] = audioContent
                                }
                            }
                        )

                        Divider()
                    }
                }

            } else
                item {
                    Text("")
                }

        }


        // Shows the selection total while anything is selected, otherwise the stored total. For
        // example, selecting books of size 100 and 250 shows the formatted 350; unchecking both
        // reverts to totalStore.
        Text(
            buildAnnotatedString {
                if (selectedContents.isNotEmpty())
                    append("Total selected: ")
                else
                    append("Total stored: ")

                withStyle(SpanStyle(color = themeColor.value)) {
                    if (selectedContents.isNotEmpty()) {
                        // Summed on each recomposition from the selected Content values, so it
                        // always matches the current selection.
                        val totalSelectedStore = selectedContents.values.sumOf { it.size }
                        append(totalSelectedStore.formatSize())
                    } else
                        append(totalStore.formatSize())
                }
            },
            modifier = Modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )

        // Enabled only while at least one book is selected.
        JcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = "DELETE DOWNLOADS",
            enabled = selectedContents.isNotEmpty(),
            backgroundColor = JcColors.accentRed,
            contentColor = JcColors.black
        ) {
            // Both following steps read the selection, so they must run before the map is cleared.
            // For example, a totalStore of 600 with selected sizes 100 and 250 drops to 250.
            viewModel.deleteDownloads(selectedContents.values.toList())
            totalStore -= selectedContents.values.sumOf { it.size }
            // Dropping the ids lets the same book add its size again if it shows up in the list
            // later.
            countedIds.removeAll(selectedContents.keys)
            selectedContents.clear()
        }

        Spacer(modifier = Modifier.height(80.dp))
    }
}


/**
 * One row: a checkbox, the title filling the remaining width, and the size right-aligned in a
 * 120dp column; a null title shows as an empty string.
 */
@Composable
fun DownloadedAudiobookItem(
    content: Content,
    checked: Boolean,
    onCheckChange: (Boolean) -> Unit
) {
    val themeColor = currentHeaderColor()

    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Checkbox(
            checked = checked,
            onCheckedChange = onCheckChange,
            colors = CheckboxDefaults.colors(
                checkedColor = themeColor.value
            )
        )

        Text(
            text = content.title ?: "",
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )

        Text(
            text = content.size.formatSize() ?: "",
            modifier = Modifier.width(120.dp),
            color = themeColor.value,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}
