/*
 * Renders a bottom sheet for a reader's table of contents: a header row with a title and a refresh
 * link, then either an empty-state row or a scrollable list of entries. ContentsBottomSheet keeps
 * the selected title in local state, seeded from currentChapter or from the list's activeChapter.
 * It scrolls the list so that entry sits near the top and draws each row with ContentsListItem.
 * Tapping an unlocked row moves the highlight locally before calling onContentClicked, so the
 * highlight moves without waiting for the caller to pass a new currentChapter.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.ContentsItem
import com.calveto.android.reader.wheelers.data.model.webinterface.activeChapter
import com.calveto.ui_components.ui.InfoRow
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetContent
import com.calveto.ui_components.ui.height
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors

@Composable
fun ContentsBottomSheet(
    modifier: Modifier = Modifier,
    tableOfContents: List<ContentsItem>,
    currentChapter: String,
    onContentClicked: (ContentsItem) -> Unit,
    onReDownloadContent: () -> Unit,
) {
    // Switching the target list animates between contents. Inside, toc is the list being shown,
    // while the selection and scroll logic read tableOfContents directly.
    AnimatedContent(targetState = tableOfContents) { toc ->
        SheetSurface(modifier = Modifier.height(landscapeFraction = 80, portraitFraction = 100)) {
            sheetMenuSection(modifier = modifier.padding(bottom = 32.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets a long header shrink so the refresh link keeps
                    // its space, without stretching a short header across the row.
                    sectionHeader(
                        text = stringResource(id = R.string.contents),
                        modifier = Modifier.weight(1f, fill = false)
                    )

                    // The click offset is ignored, so a tap anywhere on the text requests a
                    // re-download. The link stays visible even when the list is empty.
                    ClickableText(
                        text = AnnotatedString(
                            stringResource(id = R.string.refresh_content),
                            SpanStyle(color = JcColors.primaryColor)
                        ),
                        onClick = { onReDownloadContent() }
                    )
                }

                if (toc.isEmpty()) {
                    InfoRow(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.content_is_currently_not_available)
                    )
                } else {
                    // The list state is created inside the non-empty branch, so it starts fresh
                    // each time the list goes from empty to filled.
                    val listState = rememberLazyListState()

                    // Keyed on both inputs, so a new currentChapter or a new list resets the
                    // selection and discards a title picked by tapping. A blank currentChapter,
                    // including whitespace only, falls back to activeChapter.
                    var currentChapterItem by remember(currentChapter, tableOfContents) {
                        mutableStateOf(currentChapter.ifBlank { tableOfContents.activeChapter })
                    }
                    // This reruns only when the list or currentChapter changes; currentChapterItem
                    // is not a key, so tapping a row does not scroll. The index is found by title,
                    // so the first entry with a matching title wins.
                    LaunchedEffect(tableOfContents, currentChapter) {
                        // Keep two entries above the current chapter visible
                        val index = tableOfContents.indexOfFirst { it.title == currentChapterItem }
                        // For example, index 5 scrolls to item 3, index 1 clamps to 0, and a title
                        // that is not found (-1) scrolls to the top.
                        listState.scrollToItem(if (index == -1) 0 else maxOf(0, index - 2))
                    }

                    Column(
                        modifier = modifier.sheetContent(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        LazyColumn(state = listState) {
                            // LazyColumn rejects duplicate keys, so title, url and depth together
                            // must differ between entries. For example, title "Chapter 1", url
                            // "url", depth 0 gives the key "Chapter 1url0".
                            items(
                                count = toc.size,
                                key = { toc[it].run { title + url + depth } },
                            ) {
                                val item = toc[it]
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Padding comes after clickable, so the touch area spans the
                                    // full width while the content is indented 16dp per depth
                                    // level; depth 2 gives 32dp. Selection compares titles, so
                                    // entries with the same title highlight together.
                                    ContentsListItem(
                                        modifier = Modifier
                                            .heightIn(min = 48.dp)
                                            .fillMaxWidth()
                                            .clickable(enabled = item.isLocked.not()) {
                                                // The local selection is set before the callback, so
                                                // the highlight moves even if the caller never
                                                // updates currentChapter.
                                                currentChapterItem = item.title
                                                onContentClicked(item)
                                            }
                                            .padding(start = (item.depth * 16).dp),
                                        item = item,
                                        isSelected = currentChapterItem == item.title,
                                    )
                                    Divider(modifier = Modifier.fillMaxWidth())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun ContentsBottomSheetEmptyPreview() {
    ContentsBottomSheet(
        tableOfContents = emptyList(),
        currentChapter = "",
        onContentClicked = {},
        onReDownloadContent = {},
    )
}

@Composable
@Preview
private fun ContentsBottomSheetPreview() {
    // No title matches the blank currentChapter, so the initial selection comes from activeChapter
    // on this list.
    ContentsBottomSheet(
        tableOfContents = listOf(
            ContentsItem(title = "Chapter 1", url = "url"),
            ContentsItem(title = "Chapter 2", url = "url"),
            ContentsItem(title = "Chapter 3", url = "url"),
            ContentsItem(title = "Chapter 4", url = "url"),
            ContentsItem(title = "Chapter 5", url = "url"),
        ),
        currentChapter = "",
        onContentClicked = {},
        onReDownloadContent = {},
    )
}

/**
 * Draws one entry: a single-line, ellipsized title tinted by selection, then a trailing lock for
 * locked entries or an arrow that appears while the entry is selected.
 */
@Composable
fun ContentsListItem(
    modifier: Modifier = Modifier,
    item: ContentsItem,
    isSelected: Boolean,
) {
    // Animates the title between the primary and onSurface colours when isSelected flips, instead
    // of switching at once.
    val color by animateColorAsState(
        if (isSelected) JcColors.primaryColor
        else MaterialTheme.colors.onSurface
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.title,
            modifier = Modifier.padding(8.dp),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The lock takes precedence, so a locked entry that the caller marks as current shows
            // the lock instead of the arrow.
            if (item.isLocked)
                Icon(
                    imageVector = Icons.Rounded.Lock,
                    contentDescription = null,
                    tint = colorsLocal.current.searchBoxContentColor,
                )
            else
                AnimatedContent(
                    targetState = isSelected,
                ) {
                    // When the entry is not selected, this branch draws nothing, so the arrow
                    // animates in and out with the selection.
                    if (it) Icon(
                        imageVector = Icons.Rounded.KeyboardArrowRight,
                        contentDescription = null,
                    )
                }
        }
    }
}
