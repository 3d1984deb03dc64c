/*
 * Shows the user's downloaded audiobooks as a selectable list with a running size total and a
 * button that deletes the selected ones. ScreenDownloadedAudiobooks builds the scaffold and top
 * bar with a back action, DownloadedAudiobooks collects the view model's state and owns the
 * selection, and DownloadedAudiobookItem draws one row from the values it is given. Selection
 * lives only in a map remembered by DownloadedAudiobooks: row checkboxes add or remove entries,
 * and the footer total and delete button both read that map. Deleting hands the selected items to
 * the view model and then clears the selection.
 */
package com.calveto.android.presentation.download

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.calveto.android.R
import com.calveto.android.domain.audio.DownloadedAudioBookItem
import com.calveto.android.ext.ExtendedUiState
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.formatFileSize
import com.calveto.android.viewmodel.AudioDownloadViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * The opt-in is needed because stickyHeader inside the LazyColumn below is an experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DownloadedAudiobooks(
    modifier: Modifier,
) {
    // The view model comes from Hilt, and its uiState drives which branch below is drawn.
    val viewModel: AudioDownloadViewModel = hiltViewModel()
    // Read through a delegate, so the header text, sizes and footer amount recompose when the
    // header color changes.
    val color by currentHeaderColor()
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The selection is keyed by the book item itself, so lookups and removals depend on that
    // type's equals and hashCode; only selected books are kept as keys.
    val checked = remember {
        mutableStateMapOf<DownloadedAudioBookItem, Boolean>()
    }
    // Holds the sum of every listed book's size; it is overwritten on each composition of the
    // Success branch rather than updated incrementally.
    var totalSize = remember {
        mutableLongStateOf(0L)
    }

    // Both InProgress and Error draw the same centered spinner; only Success draws the list.
    when (val uiState = state.value) {
        is ExtendedUiState.InProgress, is ExtendedUiState.Error -> {
            Box(
                Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        is ExtendedUiState.Success -> {
            // A null data payload is treated as an empty list, which leads to the empty-state item
            // below and a total of zero.
            val booksList = uiState.data.orEmpty()
            // For example, books of 3000 and 2000 bytes give totalSize 5000, which the footer
            // formats when nothing is selected.
            totalSize.value = booksList.sumOf { it.totalSizeBytes }
            // SpaceBetween keeps the list at the top and pushes the total text, button and spacer
            // toward the bottom.
            Column(
                modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A weight with fill set to false lets the list shrink to its content yet never
                // grow past the space left after the footer, so the delete button stays visible
                // with a long list.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .weight(
                            weight = 1f,
                            fill = false,
                        )
                ) {
                    // The header row stays pinned at the top while scrolling; its surface
                    // background stops rows showing through it.
                    this.stickyHeader {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = MaterialTheme.colors.surface,
                                )
                                .padding(
                                    horizontal = 12.dp,
                                    vertical = 12.dp,
                                ),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The title column takes the remaining width so the fixed 120dp size
                            // column lines up on the right.
                            Text(
                                modifier = Modifier
                                    .weight(
                                        weight = 1f,
                                    ),
                                text = "Audiobook",
                                style = MaterialTheme.typography.body1,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            Text(
                                modifier = Modifier
                                    .width(120.dp),
                                text = "Stored",
                                style = MaterialTheme.typography.body1,
                                fontWeight = FontWeight.Bold,
                                color = color,
                                textAlign = TextAlign.End,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    // With no books, a single item holding an image and a message is added under
                    // the header instead of the rows.
                    if (booksList.isNotEmpty())
                        // Each row is keyed by itemId, so LazyColumn keys stay tied to books
                        // across list changes; Compose rejects duplicate keys, so itemId must be
                        // unique within the list.
                        this.items(
                            count = booksList.size,
                            key = { index ->
                                booksList[index].itemId
                            }) { index ->
                            val book = booksList[index]
                            // A book with no entry in the map shows as unchecked.
                            DownloadedAudiobookItem(
                                audioBook = book,
                                checked = checked[book] ?: false,
                                onBookCheckChange = remember(book) { { value: Boolean ->
                                    if (value) {
                                        checked[book] = value
                                    } else {
                                        // Unchecking removes the key instead of storing false, so
                                        // a non-empty map always means at least one book is
                                        // selected, which the footer and button rely on.
                                        checked.remove(book)
                                    }
                                } },
                            )
                            Divider()
                        }
                    else this.item {
                            AsyncImage(
                                model = R.drawable.imgsupersad,
                                contentDescription = "sad emoji",
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.FillWidth,
                            )
                            Text(
                                text = "You don't have any downloaded books.",
                                style = MaterialTheme.typography.body1,
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                textAlign = TextAlign.Center,
                            )
                        }
                }
                // The label and amount switch together: with a selection it sums only the selected
                // books, otherwise it shows the stored total.
                Text(
                    modifier = Modifier,
                    text = buildAnnotatedString {
                        if (checked.isNotEmpty()) {
                            append("Total selected: ")
                        } else {
                            append("Total stored: ")
                        }
                        // Only the size amount takes the header color; the label keeps the default
                        // text color.
                        withStyle(SpanStyle(color = color)) {
                            if (checked.isNotEmpty()) {
                                // For example, selecting books of 3000 and 2000 bytes out of a
                                // larger list shows 5000 bytes formatted, whatever the stored
                                // total is.
                                append(checked.keys.sumOf { it.totalSizeBytes }.formatFileSize())
                            } else {
                                append(totalSize.value.formatFileSize())
                            }
                        }
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.body2
                )
                // The button is enabled only while something is selected; toList copies the keys
                // before clear, so the list passed to the view model is not emptied by the clear
                // that follows.
                jcButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = "DELETE DOWNLOADS",
                    enabled = checked.isNotEmpty(),
                    onClick = {
                        viewModel.deleteDownloadedBooks(checked.keys.toList())
                        checked.clear()
                    },
                    backgroundColor = JcColors.accentColor,
                    contentColor = JcColors.blackColor,
                )
                // Leaves 80dp of fixed empty space below the button at the bottom of the column.
                Spacer(Modifier.height(80.dp))
            }
        }
    }
}

/**
 * Stateless row: the checked flag and the change callback both come from the caller, so tapping
 * the checkbox changes nothing until the caller updates its selection and recomposes.
 */
@Composable
fun DownloadedAudiobookItem(
    audioBook: DownloadedAudioBookItem,
    checked: Boolean,
    onBookCheckChange: (Boolean) -> Unit,
) {
        val color by currentHeaderColor()
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween puts the checkbox, cover and title group on the left and the size text
            // on the right edge.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp,
                        vertical = 6.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checkbox forwards the new value straight to onBookCheckChange; its
                    // checked color follows the current header color.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = onBookCheckChange,
                        modifier = Modifier,
                        colors = CheckboxDefaults.colors(checkedColor = color),
                    )
                    // The cover image is cropped to a 48dp square and clipped to the theme's small
                    // shape.
                    AsyncImage(
                        model = audioBook.imageUrl,
                        modifier = Modifier.size(48.dp).clip(MaterialTheme.shapes.small),
                        contentScale = ContentScale.Crop,
                        contentDescription = "book logo",
                    )
                    // The weight without fill lets a long title shrink and end in an ellipsis
                    // inside this group instead of taking all the width.
                    Text(
                        modifier = Modifier.weight(weight = 1f, fill = false),
                        text = audioBook.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.body1
                    )
                }
                // The size text uses the same formatting as the footer totals, so a row and a
                // single-item selection show the same value.
                Text(
                    modifier = Modifier,
                    text = audioBook.totalSizeBytes.formatFileSize(),
                    color = color,
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
}

/**
 * Top-level screen: reports its name to GAScreenView, colors the top bar with the header color and
 * calls onCloseClicked from the back icon.
 */
@Composable
fun ScreenDownloadedAudiobooks(
    onCloseClicked: () -> Unit,
) {
    val headerColor by currentHeaderColor()
    // The name passed here is the screen name given to GAScreenView, which differs from nothing
    // else on screen but the title text.
    GAScreenView(screenName = "Downloaded Audiobooks")
    // The scaffold fills the width; its body comes from
    // ComposableSingletonsScreenDownloadedBooks.content rather than being built inline here.
    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            JcTopAppBar(
                backgroundColor = headerColor,
                contentColor = Color.White,
                navigationIcon = {
                    IconButton(
                        onClick = onCloseClicked,
                        content = { Icon(Icons.Default.ArrowBack, "back") }
                    )
                },
                text = {
                    Text(
                        text = "Downloaded Audiobooks",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
            )
        },
        content = ComposableSingletonsScreenDownloadedBooks.content
    )
}
