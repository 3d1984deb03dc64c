/*
 * Stores boolean settings as Room rows, each settingKey at most once.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity

@Entity(primaryKeys = ["settingKey"])
data class EntitySetting(
    val description: String,
    val name: String,
    val settingKey: String,
    val value: Boolean
)
