/*
 * Renders the home screen's shelf of active loan books, either as a horizontal row of cards or as
 * an empty-state prompt when there are none. BookShelf collects the loan books and the
 * connectivity state. Each BookShelfItem reports a tap back with its library and offline flag.
 * BookShelf then forwards the selection or raises a local flag that shows an offline dialog until
 * the user clears it. The badge and tag chips on each card are chosen from the book's format name
 * and language.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout

import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.ValidationExt.excludeLanguage
import com.calveto.android.ext.activeLoanBooks
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.library
import com.calveto.android.ext.timeUntil
import com.calveto.android.googleplay.R
import com.calveto.ui_components.bookCardShape
import com.calveto.ui_components.ui.JcAlertDialog
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.jcOutlineButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

import java.util.Locale

@Composable
fun BookShelfEmpty(onDiscoverBook: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorsLocal.current.bookShelfBackgroundColor)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_bookshelf_empty),
            contentDescription = ""
        )
        Spacer(
            modifier = Modifier.height(14.dp)
        )
        Text(
            text = stringResource(id = R.string.bookshelf_empty_title),
            style = jcTextStyle(JcFontSize.M, FontWeight.Bold, color = LocalTextStyle.current.color)
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        Text(
            text = stringResource(id = R.string.bookshelf_empty_message),
            modifier = Modifier.padding(
                horizontal = 64.dp
            ),
            style = jcTextStyle(JcFontSize.SM, FontWeight.Normal, color = LocalTextStyle.current.color),
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )

        jcOutlineButton(text = "START EXPLORING NOW", modifier = Modifier, onClick = onDiscoverBook)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BookShelfItem(
    book: Book,
    onBookAction: (library: Library, book: Book, isOffline: Boolean) -> Unit
) {
    // Read through a state delegate, so the card recomposes when the library value for this
    // libraryId changes.
    val library by library(book.libraryId)
    // The offline flag goes out with the tap so that BookShelf can decide whether a connection is
    // required.
    val isOffline = book.offline
    //Data manipulations
    val bookProgress = remember(book) { book.readPercentage }
    val dateLimit = remember(book) { timeUntil(book.endDate) }
    // Tags combine the language and the format name; a null format contributes an empty string,
    // and the list then passes through excludeLanguage before display.
    val bookTags = remember(book) {
        listOf(
            book.language, book.formatName?.name.orEmpty()
        ).excludeLanguage()
    }

    val staticShape = MaterialTheme.shapes.bookCardShape()

    Card(
        onClick = {
            // The action only fires once the book's library has been loaded
            library?.let { onBookAction(it, book, isOffline) }
        },
        modifier = Modifier
            .width(200.dp),
        shape = staticShape,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 4.dp

    ) {
        ConstraintLayout(
            modifier = Modifier
        ) {
            // Two references: the format badge is pinned top-start and the tag column sits
            // directly beneath it.
            val (formatRef, tagsRef) = createRefs()

            Box(
                modifier = Modifier.constrainAs(formatRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            ) {
                // Only MP3, EPUBMP3 and PDF draw a badge; any other or null format leaves the box
                // empty. PDF books get their tags drawn inside the badge as well as in the column
                // below.
                when (book.formatName) {
                    FormatName.MP3 -> FormatBookAudio()
                    FormatName.EPUBMP3 -> FormatEpubMp3Book()
                    FormatName.PDF -> FormatBookPDF(bookTags)
                    else -> {}
                }
            }

            Column(
                modifier = Modifier.constrainAs(tagsRef) {
                    top.linkTo(formatRef.bottom)
                    start.linkTo(parent.start)
                }
            ) {
                // Each tag becomes a chip; an empty tag list leaves the column without content.
                bookTags.forEach { FormatItem(it) }
            }
        }
    }
}

@Composable
internal fun FormatBookAudio() {
    Image(
        painter = painterResource(id = R.drawable.ic_audio),
        modifier = Modifier
            .padding(
                horizontal = 4.dp,
                vertical = 8.dp
            ),
        contentDescription = null
    )
}

@Composable
internal fun FormatBookPDF(trackList: List<String>) {
    LazyColumn(
        modifier = Modifier.padding(
            horizontal = 4.dp,
            vertical = 8.dp
        ),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        items(trackList) { track ->
            FormatItem(track)
        }
    }
}

@Composable
internal fun FormatEpubMp3Book() {
    Image(
        painter = painterResource(id = R.drawable.ic_epub_mp3),
        modifier = Modifier
            .padding(
                horizontal = 4.dp,
                vertical = 8.dp
            ),
        contentDescription = null
    )
}

@Composable
internal fun FormatItem(formatItem: String) {
    Box(
        modifier = Modifier
            .border(
                width = 0.5.dp,
                color = JcColors.darkGrayColor,
                shape = RoundedCornerShape(2.dp)
            )
            .clip(RoundedCornerShape(2.dp))
    ) {
        Text(
            text = formatItem.uppercase(Locale.ROOT),
            modifier = Modifier
                .background(
                    color = JcColors.accentColor
                )
                .padding(
                    horizontal = 2.dp,
                    vertical = 1.dp
                ),
            color = JcColors.blackColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = jcTextStyle(JcFontSize.XXXS, FontWeight.Normal)
        )
    }
}

@Composable
fun JcConnectionLostDialog(
    titleColor: Color = MaterialTheme.colors.primary,
    messageColor: Color = MaterialTheme.colors.surface,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Back press and taps outside the dialog are both disabled, so the user must act on the dialog
    // to close it.
    val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    )

    JcAlertDialog(
        title = "You are offline",
        message = "This book content can't be accessed while you're offline. Please connect to the internet to download the content for offline access",
        contentColor = titleColor,
        backgroundColor = messageColor,
        neutralText = "OK",
        properties = properties,
        onDismissRequest = { },
        onNeutral = onConfirmClicked,
        onDismiss = onDismissRequest
    )
}

@Composable
fun BookShelf(
    modifier: Modifier = Modifier,
    onBookSelected: (library: Library, book: Book) -> Unit,
    onDiscoverBook: () -> Unit
) {
    // Both values are state delegates, so a change in loans or connectivity recomposes the shelf.
    val bookList by activeLoanBooks()
    val connectionState by connectivityState()
    // Dialog visibility lives in remembered local state; only a failed tap sets it, and either
    // dialog callback clears it.
    var showConnectionLostDialog by remember { mutableStateOf(false) }

    // The emptiness check runs before nulls are filtered out, so a list holding only null entries
    // shows the header above an empty row.
    if (bookList.isEmpty()) {
        BookShelfEmpty(onDiscoverBook = onDiscoverBook)
    } else {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(colorsLocal.current.bookShelfBackgroundColor)
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TextHeader(
                Modifier.padding(horizontal = 16.dp),
                PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                text = stringResource(id = R.string.screen_home_my_book_shelf)
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                items(
                    items = bookList.filterNotNull(),
                    key = { "${it.productId}${it.loanId}" }
                ) { book ->
                    BookShelfItem(book = book) { library, selectedBook, isOffline ->
                        // Books that are not available offline need a connection to open
                        if (isOffline || connectionState.isAvailable) {
                            onBookSelected(library, selectedBook)
                        } else {
                            // Setting the flag triggers recomposition, and the dialog block at the
                            // end of this function appears.
                            showConnectionLostDialog = true
                        }
                    }
                }
            }
        }
    }

    // Placed after both branches; both callbacks only clear the flag, so OK and dismissal end the
    // same way.
    if (showConnectionLostDialog) {
        JcConnectionLostDialog(
            onConfirmClicked = { showConnectionLostDialog = false },
            onDismissRequest = { showConnectionLostDialog = false }
        )
    }
}
