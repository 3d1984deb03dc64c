/*
 * Lays out one bookshelf card with ConstraintLayout. The cover Box is centered in the parent, and
 * every other child links to the cover or to the progress bar. The cover chooses its format
 * overlay and that overlay's alignment from book.formatName. The bar and the percentage text hang
 * from the cover's bottom edge. The library badge and offline icon appear only when a library is
 * given. The subtitle shows the end date and switches color on duration.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calveto.android.core.ui.LibraryLogo
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.CoilImage
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors

@Composable
internal fun BookShelfItemConstraintLayout(
    modifier: Modifier,
    book : Book,
    progress : Float,
    duration : Long,
    library : Library?,
    formats : List<String>,
    isBookOffline : Boolean
) {
    ConstraintLayout(modifier = modifier) {
        // There are six references, one per child; later children link to cover, progressBar and
        // badge, so these names are the layout's anchors.
        val (cover, badge, statusIcon, progressBar, price, subtitle) = createRefs()
        // Audio formats (MP3 and EPUBMP3) center their overlay at the cover's bottom, while every
        // other format, PDF included, places it in the bottom-right corner.
        val contentAlignment =
        if(book.formatName == FormatName.MP3 || book.formatName == FormatName.EPUBMP3) {
            Alignment.BottomCenter
        } else {
            Alignment.BottomEnd
        }
        Box(modifier = Modifier.constrainAs(cover){
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
        }, contentAlignment = contentAlignment){
            CoilImage(modifier = Modifier.fillMaxWidth(), imageUrl = book.imageUrl)
            // Only MP3, EPUBMP3 and PDF get an overlay; any other format shows the bare cover.
            when (book.formatName) {
                FormatName.MP3 -> {
                    FormatBookAudio()
                }
                FormatName.EPUBMP3 -> {
                    FormatEpubMp3Book()
                }
                FormatName.PDF -> {
                    FormatBookPDF(formats)
                }
                else -> {
                }
            }


        }
        // progress arrives on a 0–100 scale and is divided by 100 for the indicator's 0–1 range,
        // so 45f fills 0.45 of the bar.
        LinearProgressIndicator(
            modifier = Modifier
                .constrainAs(progressBar) {
                    // The 16dp insets on both sides plus fillToConstraints stretch the bar across
                    // the span from the cover's start to the parent's end.
                    start.linkTo(cover.start,
                        margin = 16.dp
                    )
                    end.linkTo(parent.end,
                        margin = 16.dp)
                    // The bar's bottom sits 8dp above the cover's bottom, which lays it over the
                    // cover image rather than below it.
                    bottom.linkTo(cover.bottom, margin= 8.dp)
                    width =Dimension.fillToConstraints}
                .clip(RectangleShape),
            progress = progress/100,
            color = JcColors.primaryColor,
            backgroundColor = colorsLocal.current.bookShelfBackgroundColor,
        )
        // With a null library, neither the badge nor the offline icon is drawn; the icon uses
        // badge as its vertical anchor, so it lives inside this block.
        library?.let {

            LibraryLogo(
                modifier = Modifier.constrainAs(badge) {
                    bottom.linkTo(cover.bottom, margin= 10.dp)
                    start.linkTo(cover.start, margin= 10.dp)
                }, library = library)

            if(isBookOffline) {
                Icon(
                    painterResource(id = R.drawable.ic_book_offline),
                    "",
                    modifier = Modifier
                        .constrainAs(statusIcon) {
                                // Linking both top and bottom to the badge centers the icon
                                // vertically on it, at the cover's opposite edge.
                                top.linkTo(badge.top)
                                bottom.linkTo(badge.bottom)
                                end.linkTo(cover.end, margin= 10.dp)
                        },
                    tint = Color.White
                )
            }
        }
        // format uses the default locale, so 42.5 shows as "42.5%" or "42,5%" depending on the
        // device; %% prints the literal percent sign.
        Text(
            modifier = Modifier.constrainAs(price){
                top.linkTo(progressBar.bottom, margin= 8.dp)
                start.linkTo(cover.start, margin= 0.dp)
            },
            text =  "%.1f%%".format(book.readPercentage),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            color =JcColors.primaryColor,
            textAlign = TextAlign.Start,
            lineHeight = 0.sp,) // AQUI VA EL PROGRESO EN PORCENTAJE DEL LIBRO ;
        // The text takes infoColor when duration is below 3 (2 gives infoColor, 3 gives onSurface
        // at 70% alpha), and it is kept to one ellipsized line.
        Text(
            modifier = Modifier
                .constrainAs(subtitle) {
                    top.linkTo(progressBar.bottom)
                    bottom.linkTo(parent.bottom, margin= 10.dp)
                }.background(color = colorsLocal.current.bookShelfBackgroundColor)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            text =  stringResource(id = R.string.screen_home_expired, book.endDate.date.toString()),
            fontSize = 10.sp,
            fontWeight = FontWeight.ExtraBold,
            color = if(duration< 3) JcColors.infoColor else MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
