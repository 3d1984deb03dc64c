/*
 * Draws rows for a notification list in Jetpack Compose, plus the text that says how long ago each
 * notification arrived. NotificationCard3 is a clickable row with a thumbnail loaded by Coil, an
 * unread dot, a title, a body, a relative date and a trailing arrow. NotificationCardInfo3 is a
 * row with a centred message that takes no clicks. Both rows use CardHeight, so the message row is
 * as tall as a notification row at its minimum height. The date text comes from formatDate, which
 * hands off to formatRelativeDate.
 */
package com.calveto.android.presentation.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage

import com.calveto.android.googleplay.R
import com.calveto.android.presentation.home.Dot
import com.calveto.ui_components.defaultShape
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.typographyLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.google.accompanist.placeholder.material.placeholder

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

@Composable
fun NotificationCard3(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    isRead: Boolean,
    dateTime: LocalDateTime,
    imageUrl: String? = null,
    onClick: () -> Unit
) {
    // An unread row gets onSurface at 20% alpha. A read row stays transparent, so whatever lies
    // behind the card shows through.
    val bgColor = if (isRead)
        Color.Transparent
    else MaterialTheme.colorScheme.onSurface.copy(0.2f)
    val contentColor = colorsLocal.current.bottomSheetContentColor
    val titleTextStyle = LocalTextStyle.current.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 22.sp,
        textAlign = TextAlign.Start,
    )
    val textStyle = LocalTextStyle.current.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp,
        textAlign = TextAlign.Start,
    )
    // Passing onClick to Surface makes the whole card one click target. With heightIn(min =
    // CardHeight), a long body can make the card taller than CardHeight but never shorter.
    Surface(
        onClick = onClick,
        modifier = modifier.heightIn(min = CardHeight),
        color = bgColor,
        contentColor = contentColor,
    ) {
        Row(
            Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The loading and error slots use the same 0.65 aspect ratio as the image, so the
            // thumbnail keeps its shape while it loads or when it fails.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = "",
                loading = {
                    Box(
                        modifier = Modifier
                            .aspectRatio(0.65f)
                            .placeholder(
                                visible = true,
                                shape = MaterialTheme.shapes.defaultShape()
                            )
                    )
                },
                error = {
                    Box(
                        modifier = Modifier.aspectRatio(0.65f),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(38.dp),
                            painter = painterResource(R.drawable.ic_notify),
                            contentDescription = "",
                            tint = colorsLocal.current.iconColor
                        )
                    }
                },
                modifier = Modifier
                    .height(CardHeight)
                    .aspectRatio(0.65f, matchHeightConstraintsFirst = false)
                    .clip(MaterialTheme.shapes.defaultShape()),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives this column the width left over after the thumbnail and the arrow.
            // SpaceBetween, together with the minimum height, pushes the date to the bottom.
            Column(
                Modifier
                    .weight(1f)
                    .heightIn(min = CardHeight),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // This inner weight makes the title and body take the spare height, so the date
                // stays at the bottom edge.
                Column(Modifier.weight(1f)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The dot shows only on unread rows, matching the tinted background.
                        if (!isRead)
                            Dot(color = JcColors.primaryColor, size = 10.dp)
                        Text(
                            text = title,
                            style = titleTextStyle,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The body has no maxLines, so it wraps freely. The ellipsis only applies when
                    // the height available to it runs out.
                    Text(text = body, style = textStyle, overflow = TextOverflow.Ellipsis)
                }
                Text(
                    text = formatDate(dateTime),
                    style = typographyLocal.current.body3.copy(color = colorsLocal.current.secondaryTextColor)
                )
            }
            // When the title is blank, the arrow is drawn transparent rather than removed, so it
            // still takes its space and the column keeps the same width.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = Icons.Default.KeyboardArrowRight.name,
                tint = if (title.isBlank()) Color.Transparent else colorsLocal.current.iconColor
            )
        }
    }
}

@Composable
fun NotificationCardInfo3(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.no_more_notifications),
) {
    // The height is fixed at CardHeight and the width fills the parent. There is no onClick, so
    // this row takes no input.
    Surface(
        modifier = modifier
            .height(CardHeight)
            .fillMaxWidth(),
        color = Color.Transparent,
        contentColor = colorsLocal.current.bottomSheetContentColor,
    ) {
        Column(
            Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                modifier = Modifier
                    .size(38.dp),
                painter = painterResource(R.drawable.ic_notify),
                contentDescription = "",
                tint = colorsLocal.current.iconColor
            )
            Text(
                text = text,
                style = typographyLocal.current.body3.copy(color = colorsLocal.current.secondaryTextColor)
            )
        }
    }
}

/**
 * This is the public entry point for date text. It returns whatever formatRelativeDate produces.
 */
fun formatDate(dateTime: LocalDateTime): String {
    return formatRelativeDate(dateTime)
}

private fun formatRelativeDate(dateTime: LocalDateTime): String {
    // The input dateTime is never converted between zones. It is compared as if it were in the
    // device's default zone.
    val now = java.time.LocalDateTime.now(ZoneId.systemDefault())
    // The result is positive when dateTime lies in the past.
    val diffInSeconds = ChronoUnit.SECONDS.between(dateTime.toJavaLocalDateTime(), now)
    // toDays truncates toward zero. For example, 47 hours (169200 s) becomes 1, giving "1 day
    // ago", and 23 hours 59 minutes becomes 0. Any gap under 24 hours in either direction
    // therefore counts as 0.
    val diffInDays = TimeUnit.SECONDS.toDays(diffInSeconds)
    return when {
        // "Today" means less than 24 hours apart, not the same calendar date. A notification from
        // 23:00 yesterday, viewed at 09:00, shows "Today".
        diffInDays == 0L -> "Today"
        else -> "$diffInDays day${if (diffInDays > 1) "s" else ""} ago"
    }
}

/**
 * This height is shared by both rows: it is the notification card's minimum, the info row's fixed
 * height and the thumbnail's height.
 */
private val CardHeight = 116.dp
