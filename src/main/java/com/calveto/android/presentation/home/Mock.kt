/*
 * Holds one shared list of three sample reading goals, built once on first access, so the random
 * types and colors stay the same for the rest of the process.
 */
package com.calveto.android.presentation.home

import com.calveto.android.domain.GoalStat
import com.calveto.android.domain.GoalType
import com.calveto.android.domain.ReadingGoal
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Mock reading goals with random goal types and colors
 */
object Mock {
    /**
     * Each goal gets two stats named by index, "eBooks 0" and "eBooks 1", all with 5 assigned, 2
     * read and 100 seconds spent.
     */
    val goals = List(3) {
        ReadingGoal(
            GoalType.entries.random(),
            "Decodable books",
            List(2) {
                GoalStat(
                    color = listOf(
                        JcColors.successColor,
                        JcColors.primaryDarkColor,
                        JcColors.primaryColor
                    ).random(),
                    goalScopeName = "eBooks $it",
                    totalAssigned = 5,
                    totalRead = 2,
                    totalTimeSpentInSec = 100,
                )
            }
        )
    }
}
