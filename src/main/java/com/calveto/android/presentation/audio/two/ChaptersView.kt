/*
 * Renders the audiobook chapter list as a rounded card with a title row above a lazy list of
 * chapter rows. ChaptersView owns the list logic: it finds the current chapter's index. When
 * collapsed it shows a window of up to three chapters around that index; when expanded it shows
 * every chapter and fills the available height. ChaptersTitle draws the expand toggle and reports
 * the toggle's window position to the caller, and ChapterItem draws one row. The component keeps
 * no expand state of its own: the caller flips isExpanded in response to onExpandClick and passes
 * it back in.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloseFullscreen
import androidx.compose.material.icons.rounded.OpenInFull
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.ChapterWithIndex
import com.calveto.android.ext.withOptionalNestedScroll
import com.calveto.android.googleplay.R
import com.calveto.ui_components.contextShape
import com.calveto.ui_components.ui.icon
import com.calveto.ui_components.ui.jcIconButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun ChaptersView(
    modifier: Modifier,
    isPlaying: Boolean,
    isBuffering: Boolean,
    allChapters: List<AudioBookChapter>,
    currentChapter: AudioBookChapter?,
    isExpanded: Boolean = false,
    onChapterClick: (AudioBookChapter) -> Unit,
    onExpandButtonPosition: (Offset) -> Unit,
    onExpandClick: () -> Unit,
) {
    // Padding is applied outside the surface, and animateContentSize animates the height change
    // when the expanded flag flips. fillMaxHeight is added only while expanded, so a collapsed
    // card wraps its few rows.
    Surface(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .animateContentSize()
            .let { if (isExpanded) it.fillMaxHeight() else it }
            .withOptionalNestedScroll(isExpanded),
        shape = contextShape(MaterialTheme.shapes),
        color = colorsLocal.current.audioChaptersBackgroundColor
    ) {
        Column(Modifier.padding(8.dp)) {
            ChaptersTitle(isExpanded, onExpandButtonPosition, onExpandClick)
            val currentIndex by remember(currentChapter, allChapters) {
                // indexOf gives -1 when currentChapter is null or not in allChapters, and that
                // collapses the list to nothing. The remember is keyed on currentChapter and
                // allChapters, so the index is recomputed when either changes.
                derivedStateOf { allChapters.indexOf(currentChapter) }
            }
            // This is recomputed whenever the expanded flag, the index or the list changes. Each
            // chapter is paired with its position in the full list, so rows keep their real number
            // even when only a slice is shown.
            val displayedChapters by remember(isExpanded, currentIndex, allChapters) {
                derivedStateOf {
                    allChapters
                        .mapIndexed { index, chapter -> ChapterWithIndex(chapter, index) }
                        .let {
                            // Collapsed: only the current chapter and its neighbours
                            if (isExpanded) it
                            else when (currentIndex) {
                                -1 -> emptyList()
                                // With ten chapters, index 0 gives indices 0 to 2, index 9 gives 7
                                // to 9, and index 4 gives subList(3, 6), which is indices 3 to 5.
                                // The 0 branch is tested before lastIndex, so a one-chapter list
                                // takes its single item there. With two chapters and index 1,
                                // takeLast returns both.
                                0 -> it.take(3)
                                it.lastIndex -> it.takeLast(3)
                                else -> it.subList(
                                    (currentIndex - 1).coerceAtLeast(0),
                                    (currentIndex + 2).coerceAtMost(it.size),
                                )
                            }
                        }
                }
            }
            // The 48dp minimum height keeps the list area from shrinking to nothing when no
            // chapter is current and the slice is empty. animateContentSize smooths the growth or
            // shrinkage as the slice changes.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .animateContentSize()
            ) {
                // Keys must be unique among the displayed items or LazyColumn throws, and the key
                // is built from chapterKey, number and part together. Every row gets the same
                // content type. A row is marked selected when its chapterKey equals the current
                // chapter's, so number and part play no role in that match.
                items(
                    items = displayedChapters,
                    key = { item ->
                        with(item.chapter) {
                            chapterKey + number + part
                        }
                    },
                    contentType = { null }
                ) { item ->
                    ChapterItem(
                        modifier = Modifier,
                        chapter = item,
                        selected = item.chapter.chapterKey == currentChapter?.chapterKey,
                        playing = isPlaying,
                        buffering = isBuffering,
                    ) { onChapterClick(item.chapter) }
                }
            }
        }
    }
}

@Composable
fun ChaptersTitle(
    isExpanded: Boolean,
    onExpandButtonPosition: (Offset) -> Unit = {},
    onExpandClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.chapters_title),
            style = createTextStyle(
                jcFontSize = JcFontSize.M,
                fontWeight = FontWeight.Bold,
                color = colorsLocal.current.audioPlayerContentColor
            )
        )
        // The icon follows the state passed in: the collapse icon while expanded and the expand
        // icon while collapsed. The click is forwarded unchanged.
        jcIconButton(
            modifier = Modifier.onGloballyPositioned {
                // onGloballyPositioned runs after layout whenever the button's global position may
                // have changed. The caller therefore receives the button's top-left corner in
                // window coordinates on each such pass, not just once.
                onExpandButtonPosition(it.positionInWindow())
            },
            icon = if (isExpanded) Icons.Rounded.CloseFullscreen else Icons.Rounded.OpenInFull,
            tint = colorsLocal.current.audioPlayerContentColor,
            backgroundColor = colorsLocal.current.audioSelectedChapterBackgroundColor,
            contentPadding = PaddingValues(4.dp),
            onClick = { onExpandClick() }
        )
    }
}

/**
 * The opt-in covers the clickable Surface overload used below, which is experimental in this
 * Material library.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChapterItem(
    modifier: Modifier = Modifier,
    chapter: ChapterWithIndex,
    selected: Boolean,
    playing: Boolean,
    buffering: Boolean,
    onChapterClick: (ChapterWithIndex) -> Unit,
) {
    // Selected rows use the primary content colour on a highlighted background, while other rows
    // use the secondary text colour on a transparent background.
    val contentColor = if (selected) {
        colorsLocal.current.audioPlayerContentColor
    } else {
        colorsLocal.current.audioPlayerSecondaryTextColor
    }
    val backgroundColor = if (selected) {
        colorsLocal.current.audioSelectedChapterBackgroundColor
    } else Color.Transparent
    Surface(
        modifier = modifier.fillMaxWidth(),
        onClick = { onChapterClick(chapter) },
        shape = contextShape(MaterialTheme.shapes),
        color = backgroundColor
    ) {
        // Every Text inside the row inherits this small regular style in the chosen colour, so the
        // number, name and duration change colour together with selection.
        CompositionLocalProvider(
            LocalTextStyle provides createTextStyle(
                JcFontSize.S,
                FontWeight.Normal,
                color = contentColor
            )
        ) {
            Row(
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill set to false lets this group shrink when the name is long,
                // which keeps the duration text after it on screen. When the name is short, the
                // group takes only the width it needs, so the duration sits right after the name.
                Row(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only a change of selection is animated here. Changes to buffering or playing
                    // redraw inside the selected branch without a transition, because they are not
                    // the target state.
                    AnimatedContent(targetState = selected) {
                        if (it) {
                            // While selected, buffering takes precedence. A spinner shows while
                            // buffering; otherwise the pause drawable shows while playing and the
                            // play drawable while not playing.
                            if (buffering) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    color = contentColor
                                )
                            } else {
                                icon(
                                    imageVector = ImageVector.vectorResource(
                                        id =
                                        if (playing) R.drawable.ic_audio_pause
                                        else R.drawable.ic_audio_play
                                    ),
                                    modifier = Modifier.size(16.dp),
                                )
                            }
                        } else {
                            // Unselected rows show the one-based position in the full list, so
                            // index 0 reads as 1 followed by a dot.
                            Text(
                                text = "${chapter.index + 1}. ",
                            )
                        }
                    }
                    // Long names are cut with an ellipsis. On the selected row, the marquee
                    // scrolls the name horizontally instead.
                    Text(
                        text = chapter.chapter.chapterName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = (if (selected) Modifier.basicMarquee() else Modifier)
                    )
                }

                // The duration sits outside the weighted group, so the Row measures it before the
                // name group gets its share of the width.
                Text(
                    text = chapter.chapter.formatDuration(),
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }
}
