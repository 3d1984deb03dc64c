/*
 * Serializable notification goal with type and name; stats come from key goalStats, empty when
 * absent.
 */
package com.calveto.android.data.remote.entity.serialized.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DtoGoal(
    @SerialName("goalType")
    val goalType: String,
    @SerialName("goalName")
    val goalName: String,
    @SerialName("goalStats")
    val goalStat: List<DtoGoalStat> = emptyList()

)
