package com.calveto.android.data.local.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Ids start at 0 so Room assigns a new one on insert; one row per queued setting change.
 */
@Entity
data class PendingUpdate(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val settingKey: String,
    val value: Boolean
)
