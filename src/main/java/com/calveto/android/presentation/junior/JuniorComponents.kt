/*
 * Draws the chips and level tiles for a levels row in Compose. Each one takes its colours from the
 * library colour in LocalLibraryInfo and the fixed JcColors palette. Chips fade their colours with
 * animateColorAsState when the selection changes. LevelItem works out a read percentage from a
 * LevelInfo and animates its bottom corners on selection. It then builds its tile from
 * LevelItemBox, which shows a ProgressIcon pie, and, when highlighted, from LevelAssignedInfo.
 * LevelItemM wraps LevelItem, forcing full progress for finished levels and never marking them
 * selected.
 */
package com.calveto.android.presentation.junior

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calveto.android.domain.LevelInfo
import com.calveto.ui_components.ui.theme.composition.LocalLibraryInfo
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Shared height for the chips and the level boxes; LevelItem halves it, so the top corner radius
 * is 18.dp.
 */
private val itemHeight = 36.dp

@Composable
fun OutlinedGroupChip(
    modifier: Modifier,
    groupName: String,
    shape: Shape = CircleShape,
    isSelected: Boolean
) {
    // The library colour drives the border here and is also one end of both colour animations.
    val libraryInfo = LocalLibraryInfo.current
    // When selected the chip fills with the library colour; otherwise it is transparent and only
    // the border shows.
    val backgroundColor by animateColorAsState(
        label = "OutlinedGroupChip background anim",
        targetValue = if (isSelected) {
            libraryInfo.color
        } else {
            Color.Transparent
        }
    )
    // Text colours swap with the fill, so the text stays readable: accent on the filled chip,
    // library colour on the empty one.
    val contentColor by animateColorAsState(
        label = "OutlinedGroupChip text anim",
        targetValue = if (isSelected) {
            JcColors.accentColor
        } else {
            libraryInfo.color
        }
    )
    // The caller's modifier is appended after the fixed height, background, clip and border, so
    // anything it adds, such as padding or a click handler, sits inside the drawn chip.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(itemHeight)
            .background(backgroundColor, shape)
            .clip(shape)
            .border(BorderStroke(1.dp, libraryInfo.color), shape)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            text = groupName,
            color = contentColor,
            style = createTextStyle(JcFontSize.XS, FontWeight.Medium)
        )
    }
}

@Composable
fun ProgressIcon(
    modifier: Modifier = Modifier,
    progress: Float
) {
    // Progress is a percentage and is clamped to 0–100, so 130 draws as 100 and -5 draws as 0.
    // Keying remember on progress rebuilds the derived value whenever the input changes.
    val clampedProgress by remember(progress) {
        derivedStateOf {
            progress.coerceIn(0f, 100f)
        }
    }
    // At 100 percent the pie is replaced by a check icon, which has an empty content description.
    if (clampedProgress >= 100f) {
        Icon(
            modifier = modifier,
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = "",
            tint = JcColors.accentColor
        )
    } else {
        Canvas(
            modifier = modifier.border(1.dp, JcColors.accentColor, CircleShape)
        ) {
            // Filled pie for the progress, translucent full circle on top for the rest
            val sweepAngle = clampedProgress * 3.6f
            // The percentage times 3.6 gives degrees, so 25 percent sweeps 90°. Starting at -90°
            // begins the pie at twelve o'clock and fills it clockwise.
            drawArc(
                color = JcColors.accentColor,
                startAngle = -90f,
                sweepAngle = sweepAngle,
                useCenter = true,
                topLeft = Offset.Zero,
                size = size
            )
            // This arc sweeps a full 360°, so its start angle does not change what it covers. It
            // lays a 20 percent alpha tint over the whole circle, on top of the pie.
            drawArc(
                color = JcColors.accentColor.copy(alpha = .2f),
                startAngle = sweepAngle,
                sweepAngle = 360f,
                useCenter = true,
                topLeft = Offset.Zero,
                size = size
            )
        }
    }
}

@Composable
fun GroupChip(
    modifier: Modifier,
    groupName: String,
    shape: Shape = CircleShape,
    isSelected: Boolean
) {
    // Unlike OutlinedGroupChip this chip is always filled: accent when selected, warning colour
    // otherwise. It has no border.
    val backgroundColor by animateColorAsState(
        label = "groupChip background anim",
        targetValue = if (isSelected) {
            JcColors.accentColor
        } else {
            JcColors.warningColor
        }
    )
    // When unselected the target is Color.Unspecified, which lets Text fall back to the colour
    // from its style or the surrounding content colour.
    val contentColor by animateColorAsState(
        label = "groupChip text anim",
        targetValue = if (isSelected) {
            JcColors.successColor
        } else {
            Color.Unspecified
        }
    )
    // As in OutlinedGroupChip, the caller's modifier is applied last, inside the chip's background
    // and clip.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(itemHeight)
            .background(backgroundColor, shape)
            .clip(shape)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = groupName,
            color = contentColor,
            style = createTextStyle(JcFontSize.XS, FontWeight.SemiBold)
        )
    }
}

@Composable
private fun LevelAssignedInfo(
    assignedCount: Int,
    isSelected: Boolean
) {
    // The full-width box centres the count row under the level box it is stacked beneath.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count is shown even when it is zero, for example "0 ASSIGNED".
            Text(
                text = "$assignedCount ASSIGNED",
                color = JcColors.accentColor,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
            )
            // The star appears only when at least one book is assigned. LevelItem passes its
            // completion state as isSelected, so the tint marks completed levels with the danger
            // colour and others with orange.
            if (assignedCount > 0) {
                Icon(
                    imageVector = Icons.Rounded.Star,
                    contentDescription = "Completed",
                    modifier = Modifier.size(16.dp),
                    tint = run {
                        if (isSelected) {
                            JcColors.dangerColor
                        } else {
                            JcColors.orangeColor
                        }
                    }
                )
            }
        }
    }
}


@Composable
fun LevelItem(
    modifier: Modifier = Modifier,
    level: LevelInfo,
    isSelected: Boolean,
    isHighlighted: Boolean = true,
    onClick: () -> Unit
) {
    // Percent read is readBooks / totalBooks × 100, with the divisor held at 1 or more. So 3 of 12
    // gives 25, and 0 of 0 gives 0 instead of dividing by zero.
    val progress by remember(level.readBooks, level.totalBooks) {
        derivedStateOf { (level.readBooks.toFloat() / level.totalBooks.coerceAtLeast(1)) * 100 }
    }
    val color = LocalLibraryInfo.current.color
    // A level counts as complete only when it has assigned books and every one of them has been
    // read. With no assigned books it is never complete.
    val isLevelCompleted by remember(level) {
        derivedStateOf {
            level.totalAssignedBooks > 0 && level.totalAssignedBooks == level.readAssignedBooks
        }
    }
    // Picks the tile background: transparent when not highlighted, the library colour when
    // highlighted with assigned books, and red when highlighted with none.
    val backgroundColor by remember(isHighlighted, level) {
        derivedStateOf {
            if (!isHighlighted) Color.Transparent
            else if (level.totalAssignedBooks > 0) color
            else JcColors.redColor
        }
    }

    val topCornerSize = itemHeight / 2
    // Bottom corners become square while the item is selected
    val transition = updateTransition(isSelected, "ShapeTransition")
    // Both bottom corners share this value, which moves over 300 ms between 18.dp (unselected) and
    // 0.dp (selected) as isSelected changes.
    val bottomLeftCorner by transition.animateDp(
        transitionSpec = { tween(300) }, label = "BottomCornerSize",
        targetValueByState = { selected -> if (selected) 0.dp else topCornerSize }
    )
    val highlightedShape = RoundedCornerShape(
        topStart = topCornerSize,
        topEnd = topCornerSize,
        bottomStart = bottomLeftCorner,
        bottomEnd = bottomLeftCorner,
    )

    // This outer shape clips the whole column. Percentage corners are used when highlighted,
    // because the column is then taller, holding the box and the assigned row. Otherwise the tile
    // is a circle.
    val shape = if (isHighlighted) {
        RoundedCornerShape(
            topStartPercent = 33,
            topEndPercent = 33,
            bottomEndPercent = 30,
            bottomStartPercent = 30
        )
    } else {
        CircleShape
    }
    // Clipping comes before clickable and background, so both the ripple and the fill follow the
    // shape. The minimum width is 64.dp.
    Column(
        modifier = modifier.widthIn(min = 64.dp)
            .height(IntrinsicSize.Max)
            .clip(
                shape
            )
            .clickable(onClick = onClick)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center
    ) {
        // A highlighted tile stacks the level box with its assigned count. Otherwise it shows the
        // box alone with a circle shape, and the animated highlightedShape goes unused.
        if (isHighlighted) {
            LevelItemBox(
                modifier = Modifier,
                name = level.levelName,
                shape = highlightedShape,
                color = level.levelColor,
                fill = progress,
                isSelected = isSelected
            )
            // The star's tint follows completion rather than the tile's selection.
            LevelAssignedInfo(
                assignedCount = level.totalAssignedBooks,
                isSelected = isLevelCompleted
            )
        } else {
            LevelItemBox(
                modifier = Modifier,
                name = level.levelName,
                shape = CircleShape,
                color = level.levelColor,
                fill = progress,
                isSelected = isSelected
            )
        }
    }
}

/**
 * A level of a levels row: an active level is highlighted with its assigned books, a finished one
 * shows its progress icon full.
 */
@Composable
fun LevelItemM(
    modifier: Modifier = Modifier,
    levelInfo: LevelInfo,
    isFinished: Boolean,
    isActive: Boolean = false,
    onLevelSelected: () -> Unit
) {
    // A finished level is copied with readBooks set to totalBooks, so its progress reaches 100 and
    // the check icon shows; if totalBooks is 0 it stays at 0. isSelected is always false, so the
    // bottom corners stay rounded and LevelItemBox keeps its accent border.
    LevelItem(
        modifier = modifier,
        level = if (isFinished) levelInfo.copy(readBooks = levelInfo.totalBooks) else levelInfo,
        isSelected = false,
        isHighlighted = isActive,
        onClick = onLevelSelected
    )
}

@Composable
private fun LevelItemBox(
    modifier: Modifier = Modifier,
    name: String,
    shape: RoundedCornerShape,
    color: Color,
    fill: Float,
    isSelected: Boolean
) {
    // The background is a top-to-bottom gradient from the level colour to the same colour at 80
    // percent alpha. The 2.dp accent border appears only when not selected.
    Box(
        modifier = modifier
            .height(itemHeight)
            .fillMaxWidth()
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(
                        color,
                        color.copy(alpha = .8f)
                    )
                )
            ).border(2.dp, if (!isSelected) JcColors.accentColor else Color.Transparent, shape),
        contentAlignment = Alignment.Center
    ) {
        // The two paddings combine to 12.dp at the start and 8.dp at the end.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .padding(start = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = name.uppercase(),
                color = JcColors.accentColor,
                style = createTextStyle(JcFontSize.XS, FontWeight.Medium)
            )
            // The fill percentage is passed straight through; ProgressIcon clamps it and switches
            // to a check at 100.
            ProgressIcon(
                modifier = Modifier.size(16.dp)
                    .clip(CircleShape),
                progress = fill
            )
        }
    }
}
