/*
 * A named goal of some GoalType whose stats can be totalled.
 */
package com.calveto.android.domain

data class ReadingGoal(
    val goalType: GoalType,
    val goalName: String,
    val goalStat: List<GoalStat>
) {
    /**
     * Adds each stat's totalAssigned, e.g. 3 and 5 give 8; empty gives 0.
     */
    fun getTotal(): Int {
        var total = 0
        for (stat in goalStat) {
            total += stat.totalAssigned
        }
        return total
    }
}
