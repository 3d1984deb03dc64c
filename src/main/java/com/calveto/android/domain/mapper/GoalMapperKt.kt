/*
 * Converts goal DTOs into domain reading goals, mapping each goal stat in list order and turning
 * its color code into a Compose color.
 */
package com.calveto.android.domain.mapper

import androidx.compose.ui.graphics.Color
import com.calveto.android.data.remote.entity.serialized.notification.DtoGoal
import com.calveto.android.data.remote.entity.serialized.notification.DtoGoalStat
import com.calveto.android.domain.GoalStat
import com.calveto.android.domain.GoalType
import com.calveto.android.domain.ReadingGoal
import com.calveto.android.ext.fromHex

internal fun DtoGoal.mapReadingGoal() = ReadingGoal(
    goalType = GoalType.parse(goalType),
    goalName = goalName,
    goalStat = goalStat.map { dtoGoalStat ->
        dtoGoalStat.mapGoalStat()
    }
)

/**
 * Time spent is widened to Long only when present, so a null stays null instead of becoming zero.
 */
internal fun DtoGoalStat.mapGoalStat() = GoalStat(
    color = Color.fromHex(goalScopeColorCode),
    goalScopeName = goalScopeName,
    totalAssigned = totalAssigned,
    totalTimeSpentInSec = totalTimeSpentInSec?.toLong(),
    totalRead = totalRead
)
