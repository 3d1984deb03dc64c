/*
 * Shows a bottom sheet that lists a book's annotations and lets the reader jump to one or remove
 * one. BookmarksBottomSheet turns each Annotation into a BookmarkListItem row, changing blank
 * notes and excerpts to null so the row leaves those sections out. A tap on a row's chapter title
 * passes the annotation straight to onBookmarkClick. A tap on the remove button only records the
 * annotation in local state, which opens a yes/no dialog, and onBookmarkDelete runs only after the
 * reader confirms.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.Annotation
import com.calveto.android.reader.wheelers.data.model.webinterface.AnnotationType
import com.calveto.android.reader.wheelers.ui.reader.components.Constants
import com.calveto.ui_components.cornerShape
import com.calveto.ui_components.ui.InfoRow
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.listItem
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.height
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Stateless row: all content and callbacks come from the caller. The note, highlight and chapter
 * sections each appear only when their value is non-null, so an empty string would still draw an
 * empty section unless the caller filters it out first.
 */
@Composable
fun BookmarkListItem(
    modifier: Modifier = Modifier,
    annotationType: AnnotationType,
    chapterTitle: String?,
    note: String?,
    highlightedText: String?,
    noteColor: Color,
    @DrawableRes iconRes: Int,
    onCloseClick: () -> Unit,
    onChapterPageClick: () -> Unit,
) {
    // The 48.dp minimum keeps the row at that height even when it shows only the type name.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .listItem()
            .defaultMinSize(minHeight = 48.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // IntrinsicSize.Max gives the Row a definite height equal to its tallest child. This lets
        // fillMaxHeight on the icon box stretch the yellow strip to match the text column, instead
        // of the strip taking its own height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The strip is always yellowColor, whatever the annotation type; only the icon drawn
            // on it changes.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(JcColors.yellowColor),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 12.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // weight(1f) gives the text column the width left over after the icon strip and the
            // remove button, so long notes wrap instead of pushing the button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Shows the enum constant's name as it stands, e.g. NOTE, not a localized label.
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = annotationType.name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Only null hides the note; the sheet turns blank notes into null before calling.
                if (note != null) {
                    Text(
                        modifier = Modifier.padding(top = 4.dp, end = 12.dp),
                        text = note,
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                    )
                }
                // The excerpt sits on the annotation's own noteColor, and its text is fixed to
                // black rather than following the theme.
                if (highlightedText != null) {
                    Box(
                        modifier = Modifier
                            .background(noteColor, MaterialTheme.shapes.cornerShape())
                            .padding(8.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = highlightedText,
                            style = createTextStyle(
                                jcFontSize = JcFontSize.XXS,
                                fontWeight = FontWeight.Normal,
                                color = Color.Black,
                            )
                        )
                    }
                }
                if (chapterTitle != null) {
                    // The title is uppercased and styled inline, so "Chapter 1" shows as "CHAPTER
                    // 1" in the primary color at 12.sp.
                    val text = AnnotatedString(
                        chapterTitle.uppercase(),
                        SpanStyle(
                            color = JcColors.primaryColor,
                            fontSize = 12.sp,
                        )
                    )
                    // ClickableText passes the tapped character offset, which is ignored here, so
                    // a tap anywhere on the title navigates. A row with no chapter title offers no
                    // way to navigate.
                    ClickableText(
                        modifier = Modifier.padding(bottom = 16.dp, top = 8.dp),
                        text = text,
                        onClick = {
                            onChapterPageClick()
                        }
                    )
                }
            }
            // Pinned to the top of the row so the button stays in the corner when the text column
            // grows tall.
            IconButton(
                modifier = Modifier.align(Alignment.Top),
                content = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_remove_black),
                        contentDescription = null,
                    )
                },
                onClick = onCloseClick,
            )
        }
    }
}

/**
 * Fills every optional field so the note, highlight and chapter sections all show in the preview.
 */
@Preview
@Composable
private fun BookmarkListItemPreview() {
    BookmarkListItem(
        annotationType = AnnotationType.NOTE,
        chapterTitle = "Chapter 1",
        note = "This is a note",
        highlightedText = "This is a highlighted text",
        noteColor = Color.Yellow,
        iconRes = R.drawable.ic_book_mark,
        onCloseClick = {},
        onChapterPageClick = {},
    )
}

/**
 * Owns only the pending-deletion state. The annotation list itself and the effects of clicking and
 * deleting belong to the caller.
 */
@Composable
fun BookmarksBottomSheet(
    modifier: Modifier = Modifier,
    annotations: List<Annotation>,
    onBookmarkClick: (Annotation) -> Unit,
    onBookmarkDelete: (Annotation) -> Unit,
) {
    // A non-null value means the confirm dialog is open for that annotation. remember keeps it
    // across recompositions but not across configuration changes.
    var annotationToDelete by remember { mutableStateOf<Annotation?>(null) }
    // onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it
    // open; only Yes or No clears the state. Yes calls onBookmarkDelete before clearing, and the
    // title text comes from the annotation's removeDialogTitleRes.
    annotationToDelete?.let { deletedAnnotation ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    shape = MaterialTheme.shapes.cornerShape(),
                    content = { Text(text = stringResource(id = R.string.yes)) },
                    onClick = {
                        onBookmarkDelete(deletedAnnotation)
                        annotationToDelete = null
                    },
                )
            },
            dismissButton = {
                Button(
                    shape = MaterialTheme.shapes.cornerShape(),
                    content = { Text(text = stringResource(id = R.string.no)) },
                    onClick = { annotationToDelete = null }
                )
            },
            title = {
                Text(text = stringResource(id = deletedAnnotation.removeDialogTitleRes))
            },
            shape = MaterialTheme.shapes.cornerShape(),
        )
    }
    // Portrait height comes from the shared Constants value, while landscape passes 100.
    SheetSurface(
        modifier = modifier.height(
            portraitFraction = Constants.SHEET_HEIGHT_PERCENTAGE_IN_PORTRAIT,
            landscapeFraction = 100
        ),
        content = {
            sheetMenuSection {
                // The header and the hint stay above the list and do not scroll with it.
                sectionHeader(
                    text = stringResource(id = R.string.notes_and_highlights)
                )
                InfoRow(
                    text = stringResource(id = R.string.tap_and_hold_on_the_page_and_add_highlight_or_note_from_there)
                )
                // Rows are spaced 16.dp apart, with 16.dp of padding after the last row.
                LazyColumn(
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Keying on annotationId lets animateItem follow each row when others are
                    // removed. A duplicate id in the list would make LazyColumn throw.
                    items(
                        annotations,
                        key = { it.annotationId }
                    ) { annotation ->
                        val note = annotation.note?.takeIf { it.isNotBlank() }
                        val highlightedText = annotation.content?.takeIf { it.isNotBlank() }
                        // With both fade specs set to null, only the placement movement is
                        // animated: removed rows vanish at once while the remaining rows slide
                        // into place.
                        BookmarkListItem(
                            modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                            annotationType = annotation.annotationType,
                            chapterTitle = annotation.annotationTitle,
                            note = note,
                            highlightedText = highlightedText,
                            noteColor = annotation.noteColor,
                            iconRes = annotation.iconRes,
                            onCloseClick = {
                                annotationToDelete = annotation
                            },
                            onChapterPageClick = {
                                onBookmarkClick(annotation)
                            },
                        )
                    }
                }
            }
        }
    )
}
