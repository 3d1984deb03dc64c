/*
 * Holds a list of reading goals and adds up their per-goal statistics into total read and total
 * assigned counts.
 */
package com.calveto.android.viewmodel

import com.calveto.android.domain.ReadingGoal

data class GoalsState(
    val readingGoals: List<ReadingGoal>
){
    fun totalReadSum(): Long {
        // Sums every goalStat entry across all goals. For example, stats of 3, 5 and 2 give 10,
        // and an empty list gives 0.
        var totalSum = 0
        readingGoals.forEach { goal ->
            goal.goalStat.forEach {
                totalSum += it.totalRead
            }
        }
        return totalSum.toLong()
    }

    fun totalAssignedSum(): Long {
        var totalSum = 0
        readingGoals.forEach { goal ->
            goal.goalStat.forEach {
                totalSum += it.totalAssigned
            }
        }
        return totalSum.toLong()
    }

}
