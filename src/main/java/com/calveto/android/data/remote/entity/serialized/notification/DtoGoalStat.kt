/*
 * Carries one goal scope's assigned and read counts from serialized data; a missing time-spent
 * value decodes as null.
 */
package com.calveto.android.data.remote.entity.serialized.notification

import kotlinx.serialization.Serializable

@Serializable
data class DtoGoalStat(
    val goalScopeColorCode: String,
    val goalScopeName: String,
    val totalAssigned: Int,
    val totalRead: Int,
    val totalTimeSpentInSec: Int? = null,
)
