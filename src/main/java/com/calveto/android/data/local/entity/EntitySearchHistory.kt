/*
 * Stores past searches as Room rows, one keyword each, with optional description and browse URL.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

/**
 * Id 0 lets Room assign the key; createdAt comes from the device clock at object creation.
 */
@Entity
data class EntitySearchHistory(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val keyword: String,
    val description: String? = null,
    val browseUrl: String?,
    val createdAt: LocalDateTime = java.time.LocalDateTime.now().toKotlinLocalDateTime()
)
