/*
 * Draws a class reading-goals section with a header, an overall progress bar and a horizontal row
 * of goal cards, and hides all of it with a slide and fade whenever the goal list is empty.
 * ClassReadingGoals reads GoalsState, passes the summed read and assigned counts to
 * TotalClassProgressBar, and renders one GoalItem per goal. A card tap is turned into a Navigation
 * value by goal type and handed to onNavigate. Each card pairs one animated concentric ring per
 * goal stat with a text block for that stat, in the same order.
 */
package com.calveto.android.presentation.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calveto.android.domain.GoalType
import com.calveto.android.domain.ReadingGoal
import com.calveto.android.ext.formatDurationText
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.util.BookType
import com.calveto.android.viewmodel.GoalsState
import com.calveto.ui_components.themedShape
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.staticProgressBorder
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun ClassReadingGoals(
    modifier: Modifier = Modifier,
    readingGoalsState: GoalsState,
    onNavigate: (Navigation) -> Unit
) {
    // Used as the slide-in start offset: for a section 200 px tall it returns -100, so the content
    // enters from half its height above its resting place.
    fun enterOffSet(height: Int): Int {
        return -(height / 2)
    }

    // Mirror of the enter offset for the exit slide, so the section leaves upward by half its
    // height.
    fun exitOffSet(height: Int): Int {
        return -(height / 2)
    }

    // Visibility depends only on whether readingGoals has entries, so an empty list collapses the
    // header, the bar and the row together.
    AnimatedVisibility(
        visible = readingGoalsState.readingGoals.isNotEmpty(),
        enter = slideInVertically(
            initialOffsetY = ::enterOffSet
        ) + fadeIn(),
        exit = slideOutVertically(
            targetOffsetY = ::exitOffSet
        ) + fadeOut()
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Column(
                modifier = modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                TextHeader(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.screen_home_my_class_reading_goals)
                )

                // The bar gets class-wide sums from GoalsState rather than values from any single
                // goal.
                TotalClassProgressBar(
                    total = readingGoalsState.totalAssignedSum(),
                    done = readingGoalsState.totalReadSum()
                )
            }

            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // One card per goal, in list order; the click lambda captures that card's goal so
                // each tap routes by its own goalType.
                items(readingGoalsState.readingGoals) { goal ->
                    GoalItem(
                        readingGoal = goal,
                        onClick = {
                            onNavigate(
                                when (goal.goalType) {
                                    GoalType.Library -> Navigation.Loans()
                                    GoalType.Decodable -> Navigation.DecodableReaders()
                                    GoalType.Levelled -> Navigation.LevelledReaders()
                                }
                            )
                        }
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GoalItem(
    readingGoal: ReadingGoal,
    onClick: () -> Unit
) {
    // Captured here because formatDurationText is an extension on Context and is called inside a
    // non-composable let block below.
    val context = LocalContext.current

    Card(
        onClick = onClick,
        modifier = Modifier.width(300.dp),
        shape = MaterialTheme.shapes.themedShape(),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 3.dp
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = readingGoal.goalName,
                    style = createTextStyle(
                        jcFontSize = JcFontSize.S,
                        fontWeight = FontWeight.Bold
                    )
                )

                // The count comes from getTotal() on the goal, not from summing the per-stat
                // totals shown further down.
                Text(
                    text = "(${readingGoal.getTotal()} assigned)"
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This fixed 100 dp rounded box holds every ring stacked at the centre, so adding
                // stats makes the rings smaller rather than making the box larger.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .aspectRatio(1.0f, false)
                        .clip(RoundedCornerShape(50)),
                    contentAlignment = Alignment.Center
                ) {
                    // animateFloatAsState is called once per stat inside the loop, so each ring
                    // keeps its own animation state, tied to its position in goalStat.
                    readingGoal.goalStat.forEachIndexed { index, goalStat ->
                        val animationValue by animateFloatAsState(
                            targetValue = goalStat.progress,
                            animationSpec = tween(
                                durationMillis = 1000,
                                delayMillis = index + 400,
                                easing = LinearOutSlowInEasing
                            )
                        )

                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(4.dp)
                                .padding((12 * index).dp)
                                .staticProgressBorder(
                                    progress = animationValue,
                                    progressColor = goalStat.color,
                                    shape = RoundedCornerShape(50),
                                    trackColor = goalStat.color.copy(alpha = 0.1f),
                                    borderWidth = 6.dp
                                )
                        )

                    }
                }

                Column(
                    modifier = Modifier
                        .sizeIn(minHeight = 100.dp),
                    verticalArrangement = if (readingGoal.goalStat.size == 1) Arrangement.Center else Arrangement.SpaceBetween
                ) {
                    // This iterates goalStat in the same order as the rings, so text colour and
                    // ring colour match per stat.
                    readingGoal.goalStat.forEach { stat ->
                        Column {
                            Text(
                                text = buildString {
                                    append(stat.goalScopeName)
                                    append(" ")
                                    // progressPercent goes through toLong() before printing, so
                                    // the label shows a whole number inside the parentheses.
                                    append("(${stat.progressPercent.toLong()}%)")
                                },
                                style = createTextStyle(
                                    jcFontSize = JcFontSize.XS,
                                    fontWeight = FontWeight.Normal,
                                    color = stat.color
                                )
                            )

                            // A null or zero duration gives null here, and listOfNotNull below
                            // then drops it, so the line shows only the read-out-of-assigned
                            // count. A non-zero value is formatted and wrapped as listening or
                            // reading time, chosen by the stat's book type.
                            val totalTimeSpent = stat.totalTimeSpentInSec?.toLong()?.takeIf { it != 0L }
                                ?.let { seconds ->
                                    val timeSpent = context.formatDurationText(seconds)
                                    "(${
                                        when (stat.bookType) {
                                            BookType.AUDIO_BOOK -> stringResource(R.string.listening_time_spent, timeSpent)
                                            BookType.EBOOK -> stringResource(R.string.reading_time_spent, timeSpent)
                                        }
                                    })"
                                }

                            // Joining with a space yields either the count alone or the count
                            // followed by the parenthesised time.
                            Text(
                                text = listOfNotNull(
                                    stringResource(R.string.read_out_of_assigned, stat.totalRead, stat.totalAssigned),
                                    totalTimeSpent
                                ).joinToString(" "),
                                style = createTextStyle(
                                    jcFontSize = JcFontSize.XS,
                                    fontWeight = FontWeight.Light,
                                    color = stat.color
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun TotalClassProgressBar(
    total: Long,
    done: Long
) {
    // This is an integer percentage that truncates: done 2 of total 3 gives 200/3 = 66. A zero
    // total is special-cased to 0 to avoid dividing by zero.
    val progress = if (total == 0L) 0 else ((100 * done) / total).toInt()
    // This is the fill fraction for the bar: done 2 of total 3 gives about 0.667, and a zero total
    // gives 0 so the bar stays empty.
    val progress01 = if (total == 0L) 0.0f else done.toFloat() / total
    // The fill width animates toward the new fraction whenever done or total changes, instead of
    // jumping to it.
    val progressAnimation by animateFloatAsState(
        targetValue = progress01
    )
    // Keyed on both counts, so the label string is rebuilt only when either count changes.
    val doneOutOfTotal = remember(done, total) { "$done/$total" }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .clip(MaterialTheme.shapes.themedShape())
                .background(
                    colorsLocal.current.bookShelfBackgroundColor
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progressAnimation)
                        .background(
                            colorsLocal.current.progressBarColorSuccess
                        )
                )

                // The label has the form "done/total (percent%)", for example "2/3 (66%)". It
                // shows the integer percentage while the fill uses the unrounded fraction.
                Text(
                    text = "$doneOutOfTotal ($progress%)",
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .align(Alignment.Center),
                    style = createTextStyle(
                        jcFontSize = JcFontSize.XS,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colors.onSurface
                    )
                )
            }
        }
    }
}
